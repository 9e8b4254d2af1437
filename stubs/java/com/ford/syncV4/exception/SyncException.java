// Stand-in for the SYNC proxy SDK's SyncException (not served here): a proxy failure.
package com.ford.syncV4.exception;

public class SyncException extends Exception {
    public SyncException(String message) {
        super(message);
    }
}

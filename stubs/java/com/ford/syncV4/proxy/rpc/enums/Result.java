// Stand-in for the SYNC proxy SDK's Result (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum Result {
    /**
     * Only three of the SDK's result codes.
     */
    SUCCESS, IN_USE, REJECTED
}

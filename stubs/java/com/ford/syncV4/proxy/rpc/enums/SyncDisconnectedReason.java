// Stand-in for the SYNC proxy SDK's SyncDisconnectedReason (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum SyncDisconnectedReason {
    USER_EXIT, TRANSPORT_ERROR
}

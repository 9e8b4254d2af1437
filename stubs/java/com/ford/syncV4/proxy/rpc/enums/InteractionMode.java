// Stand-in for the SYNC proxy SDK's InteractionMode (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum InteractionMode {
    MANUAL_ONLY, VR_ONLY, BOTH
}

// Stand-in for the SYNC proxy SDK's TextAlignment (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum TextAlignment {
    /**
     * Only one of the SDK's alignments.
     */
    LEFT_ALIGNED
}

// Stand-in for the SYNC proxy SDK's ButtonPressMode (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum ButtonPressMode {
    SHORT, LONG
}

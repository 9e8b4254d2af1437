// Stand-in for the SYNC proxy SDK's TriggerSource (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum TriggerSource {
    TS_MENU, TS_VR
}

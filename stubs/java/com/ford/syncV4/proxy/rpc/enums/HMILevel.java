// Stand-in for the SYNC proxy SDK's HMILevel (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum HMILevel {
    HMI_FULL, HMI_LIMITED, HMI_BACKGROUND, HMI_NONE
}

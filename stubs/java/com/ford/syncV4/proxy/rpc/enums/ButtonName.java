// Stand-in for the SYNC proxy SDK's ButtonName (not served here): an enum of the car protocol.
package com.ford.syncV4.proxy.rpc.enums;

public enum ButtonName {
    /**
     * Fewer buttons than the SDK's enum.
     */
    OK, SEEKLEFT, SEEKRIGHT, TUNEUP, TUNEDOWN, PRESET_0, PRESET_1, PRESET_2, PRESET_3, PRESET_4, PRESET_5, PRESET_6, PRESET_7, PRESET_8, PRESET_9
}

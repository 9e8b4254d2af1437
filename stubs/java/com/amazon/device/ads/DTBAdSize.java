// Stand-in for Amazon APS's DTBAdSize (the SDK is not served here): a slot's size and id.
package com.amazon.device.ads;

public class DTBAdSize {
    /**
     * All three are dropped; APS keeps them.
     */
    public DTBAdSize(int width, int height, String slotUuid) {}
}

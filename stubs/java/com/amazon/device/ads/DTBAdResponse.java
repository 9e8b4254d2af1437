// Stand-in for Amazon APS's DTBAdResponse (the SDK is not served here): a bid; none is ever made.
package com.amazon.device.ads;

public class DTBAdResponse {}

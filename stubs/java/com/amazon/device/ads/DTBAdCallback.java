// Stand-in for Amazon APS's DTBAdCallback (the SDK is not served here): a bid request's outcome.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);
    void onSuccess(DTBAdResponse response);
}

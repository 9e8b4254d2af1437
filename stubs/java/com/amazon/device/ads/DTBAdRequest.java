// Stand-in for Amazon APS's DTBAdRequest (the SDK is not served here): bids are not served, so
// every request answers no fill, later on the main thread as the SDK's answers come.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    /**
     * Sizes are dropped, unlike APS, which bids for them.
     */
    public void setSizes(DTBAdSize... sizes) {}

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No fill")));
    }
}

// Stand-in for PubMatic OpenWrap's banner view (the SDK is not served here): ads are not served,
// so every load ends in a no-fill failure reported to the listener.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

public class POBBannerView extends FrameLayout {
    /** Receives the banner's outcome. */
    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {}
        public void onAdFailed(POBBannerView view, POBError error) {}
        public void onAdClicked(POBBannerView view) {}
    }

    /** Receives the banner's own bid before the ad server is asked. */
    public interface POBBidEventListener {
        void onBidFailed(POBBannerView view, POBError error);
    }

    private POBBannerViewListener listener;
    private POBBidEventListener bidEventListener;

    public POBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String publisherId, int profileId, String adUnitId, DFPBannerEventHandler handler) {}

    public void setListener(POBBannerViewListener listener) { this.listener = listener; }

    public void setBidEventListener(POBBidEventListener listener) { this.bidEventListener = listener; }

    /** Asks for a bid: none is served. */
    public void loadAd() {
        if (bidEventListener != null) bidEventListener.onBidFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
    }

    /** Asks the ad server for the ad: none is served. */
    public void proceedToLoadAd() {
        if (listener != null) listener.onAdFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
    }
}

/*
 * Banner adapter whose result object is a banner listener with empty callbacks; initialize and
 * cancelTasks are empty as well.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;

public final class FyberBannerAdapter extends AdViewAdapter<FyberBannerWrapper> {
    public FyberBannerAdapter(AdContext adContext, AHListener ahListener, FyberBannerWrapper fyberBannerWrapper) {
        super(adContext, ahListener, fyberBannerWrapper);
        // Field initializers have run by this point, so bannerListener is already set. If the
        // parent constructor called createResult, it would still see null.
        this.reload();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void cancelTasks() {
    }

    @Override
    public final Object createResult() {
        // Returns the same listener instance on every call, created once when the adapter is
        // built.
        return this.bannerListener;
    }

    public final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onLoad(String placementId) {
        }

        @Override
        public void onShow(String placementId, ImpressionData impressionData) {
        }

        @Override
        public void onClick(String placementId) {
        }

        @Override
        public void onRequestStart(String placementId) {
        }

        @Override
        public void onError(String placementId, BannerError error) {
        }
    };
}

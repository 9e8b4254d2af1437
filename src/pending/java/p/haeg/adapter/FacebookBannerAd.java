/*
 * Adapts a Facebook AdView with a do-nothing AdListenerImpl, which createResult returns;
 * initialize and cancelTasks do nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public final class FacebookBannerAd extends AdViewAdapter<AdView> {
    public final AdListener adListener;

    public FacebookBannerAd(AdContext session, AHListener adListener, AdView adView) {
        super(session, adListener, adView);

        this.adListener = new AdListenerImpl();
        // Runs last in the constructor, after adListener has been assigned.
        reload();
    }

    @Override
    public final Object createResult() {
        return adListener;
    }

    @Override
    public final void initialize() {}

    @Override
    public final void cancelTasks() {}
}

/*
 * Wraps a MaxAdView and captures its current listener through MaxAdUtils.getAdViewListener,
 * keeping it only if it is a MaxAdViewAdListener. cancelTasks installs a NoOpMaxBannerListener
 * only after a listener was captured. createResult returns that same no-op instance.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import java.util.logging.Logger;

public final class MaxBannerAdapter extends AdViewAdapter<MaxAdView> {

    public MaxAdViewAdListener adListener;
    public final MaxAdViewAdListener noOpListener;

    public MaxBannerAdapter(AdVerificationNotifier notifier, AHListener listener, MaxAdView target) {
        super(notifier, listener, target);
        noOpListener = new NoOpMaxBannerListener();
        AdFormat format = AdFormat.BANNER;
        reload();
    }

    @Override
    public final void initialize() {
        try {
            Object adViewListener = MaxAdUtils.getAdViewListener(targetRef.get());
            if (adViewListener instanceof MaxAdViewAdListener) {
                adListener = (MaxAdViewAdListener) adViewListener;
            }
        } catch (Exception e) {
            // A failed lookup is swallowed, leaving adListener unchanged, null if never set.
            e.getMessage();
            Logger logger = SdkLogger.logger;
        }
    }

    @Override
    public final Object createResult() {
        return noOpListener;
    }

    @Override
    public final void cancelTasks() {
        if (adListener != null) {
            targetRef.get().setListener(noOpListener);
        }
    }
}

/*
 * Banner adapter for AdColony whose result is an AdColonyBannerListener created along with it.
 * initialize and cancelTasks do nothing.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

public final class AdColonyBannerAdapter extends AdViewAdapter<AdColonyBannerWrapper> {

    public final AdColonyBannerListener adViewListener = new AdColonyBannerListener();

    public AdColonyBannerAdapter(AdContext adContext, AHListener listener, AdColonyBannerWrapper wrapper) {
        super(adContext, listener, wrapper);
        // Field initializers run before this line, so adViewListener is already set when start()
        // runs.
        start();
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void cancelTasks() {

    }

    @Override
    public final Object createResult() {
        return adViewListener;
    }
}

/*
 * Wraps an IronSource banner layout. While the adapter is active, the banner's listener is a no-op
 * DefaultBannerListener, and a no-op impression listener is registered with IronSource. initialize
 * saves the app's listener, and cancelTasks installs the default one. start removes the default,
 * restores the saved listener, unregisters the impression listener and then drops the saved
 * reference. Because of this, initialize has to run before start.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.sdk.BannerListener;

import org.json.JSONObject;

/**
 * Swaps IronSource banner listeners and tracks impression data.
 */
public final class IronSourceBannerAdapter extends AdViewAdapter<IronSourceBannerLayout> {

    public BannerListener bannerListener = null;

    public final BannerListener defaultBannerListener = new DefaultBannerListener();

    public final ImpressionDataListener impressionListener = new DefaultImpressionListener();

    public IronSourceBannerAdapter(
            AdContext params,
            AHListener listener,
            IronSourceBannerLayout adObject) {
        super(params, listener, adObject, AdFormat.BANNER);
        reload();
        new ImpressionData(new JSONObject());
    }

    @Override
    public Object createResult() {
        return defaultBannerListener;
    }

    @Override
    public void initialize() {
        // targetRef must hold the banner here, because get() is not null-checked. Without this
        // call, start would install a null listener.
        bannerListener = targetRef.get().getBannerListener();
    }

    @Override
    public void start() {
        if (targetRef != null) {
            if (targetRef.get() != null) {
                // The current listener is removed before the saved one is set back.
                targetRef.get().removeBannerListener();
                targetRef.get().setBannerListener(bannerListener);
            }
        }

        // Pairs with the add in reload; the same instance is used so the removal matches.
        IronSource.removeImpressionDataListener(impressionListener);

        super.start();
        // Cleared after super.start; a second start without a new initialize would set a null
        // listener.
        bannerListener = null;
    }

    @Override
    public void cancelTasks() {
        if (targetRef != null) {
            if (targetRef.get() != null) {
                targetRef.get().setBannerListener(defaultBannerListener);
            }
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Each reload registers the listener again; only start removes it.
        IronSource.addImpressionDataListener(impressionListener);
    }
}

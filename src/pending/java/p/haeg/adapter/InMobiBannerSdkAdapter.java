/*
 * Loader around an InMobi banner that swaps out its event listener. initialize finds the banner's
 * current BannerAdEventListener by object search, and cancelTasks installs a no-op listener on the
 * banner. start puts the saved listener back, runs the base start and then forgets it. reload runs
 * in the constructor.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

public final class InMobiBannerSdkAdapter extends AdLoaderBase<InMobiBanner> {

    /**
     * Holds the listener found on the banner between initialize and start, and is null otherwise.
     */
    public BannerAdEventListener adListener = null;
    public final NoOpBannerListener noOpListener = new NoOpBannerListener();

    public InMobiBannerSdkAdapter(AdVerificationNotifier callback, AHListener ahListener, InMobiBanner ad) {
        super(callback, ahListener, ad);
        reload();
    }

    @Override
    public final void start() {
        // Restores the saved listener, which may be null, before the base start runs; the field is
        // cleared afterwards so a later start does not reapply an old listener.
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setListener(adListener);
        }
        super.start();
        adListener = null;
    }

    @Override
    public final void initialize() {
        // A repeated reload finds noOpListener on the banner and keeps adListener.
        final BannerAdEventListener found = ObjectSearch2.find(AdPlacement.INMOBI_BANNER_LISTENER, BannerAdEventListener.class, targetRef.get(), 3);
        if (found != noOpListener) adListener = found;
    }

    @Override
    public final Object createResult() {
        return null;
    }

    @Override
    public final void cancelTasks() {
        // Acts only while the banner is still reachable through the weak reference.
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setListener(noOpListener);
        }
    }
}

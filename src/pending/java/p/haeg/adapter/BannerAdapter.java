/*
 * Adapts a BannerView by putting its own listener in place of the banner's during tracking.
 * saveOriginalListener records the banner's current listener, and attachListener installs
 * ownListener. destroy puts the recorded listener back before the base class is torn down.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.unity3d.services.banners.BannerView;

import java.lang.ref.Reference;

public final class BannerAdapter extends AdViewAdapter<BannerView> {

    public BannerView.IListener originalListener;
    public final BannerView.IListener ownListener;

    @Override
    public final void destroy() {
        Reference reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            this.targetRef.get().setListener(this.originalListener);
        }
        super.destroy();
    }

    @Override
    public final void attachListener() {
        Reference reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            this.targetRef.get().setListener(this.ownListener);
        }
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final void saveOriginalListener() {
        // Unlike the other methods, this reads targetRef without a null check, so it needs a live
        // banner.
        this.originalListener = this.targetRef.get().getListener();
    }

    public BannerAdapter(AdContext adContext, AHListener aHListener, BannerView bannerView) {
        super(adContext, aHListener, bannerView);
        this.originalListener = null;
        this.ownListener = new BannerListener2();
        // Both listener fields are assigned before reload runs, so anything reload triggers sees
        // ownListener already set.
        reload();
    }
}

/*
 * Swaps an MBBannerView's banner listener. initialize finds the view's current BannerAdListener by
 * searching the view, cancelTasks installs internalListener, and start restores the found listener
 * and then clears it. The constructor calls reload at once.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;

public final class MintegralBannerAdapter2 extends AdLoaderBase<MBBannerView> {

    /**
     * The app's listener found on the view, or null; start restores it.
     */
    public BannerAdListener listener4 = null;
    /**
     * MintegralBannerListener declares no methods of its own and does not forward anything to
     * listener4.
     */
    public final BannerAdListener internalListener = new MintegralBannerListener();

    public MintegralBannerAdapter2(MBBannerView loadedView, AdVerificationNotifier params, AHListener adListener) {
        super(params, adListener, loadedView);
        reload();
    }

    @Override
    public void initialize() {
        // No getter exposes the listener, so it is found by searching the view with ObjectSearch2,
        // passing 3. A repeated reload finds internalListener there and keeps listener4.
        final BannerAdListener found = ObjectSearch2.find(AdPlacement.MINTEGRAL_BANNER_LISTENER_OBJECT, BannerAdListener.class, targetRef.get(), 3);
        // A null search result also leaves listener4 null, so start would then set no listener.
        if (found != internalListener) listener4 = found;
    }

    @Override
    public void start() {
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setBannerAdListener(listener4);
        }
        super.start();
        listener4 = null;
    }

    @Override
    public void cancelTasks() {
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setBannerAdListener(internalListener);
        }
    }

    @Override
    public Object createResult() {
        // No result object is produced.
        return null;
    }

    public static final class MintegralBannerListener implements BannerAdListener {

    }
}

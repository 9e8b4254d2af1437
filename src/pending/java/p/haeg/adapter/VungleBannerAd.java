/*
 * Vungle banner loader that creates a play callback with no behaviour and reloads as soon as it is
 * constructed; createResult returns that same callback instance.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;

public final class VungleBannerAd extends AdLoaderBase<VungleBanner> {


    public final PlayAdCallback playCallback;

    public VungleBannerAd(AdContext adContext, AHListener eventDispatcher, VungleBanner ad) {
        super(adContext, eventDispatcher, ad);
        playCallback = new PlayCallback();
        reload();
    }


    @Override
    public void initialize() {

    }

    @Override
    public void cancelTasks() {

    }

    @Override
    public Object createResult() {
        return playCallback;
    }

}

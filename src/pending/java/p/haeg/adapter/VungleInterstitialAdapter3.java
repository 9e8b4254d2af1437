/*
 * Wraps a VungleInterstitialAd with a PlayAdCallback that createResult returns. initialize does no
 * setup and cancelTasks has nothing to undo; the constructor calls reload at once.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.vungle.interstitial.VungleInterstitialAd;
import com.vungle.warren.PlayAdCallback;

public final class VungleInterstitialAdapter3 extends AdLoaderBase<VungleInterstitialAd> {

    public final PlayAdCallback callback = new VungleInterstitialAdapter3.VunglePlayAdCallback();

    public VungleInterstitialAdapter3(AdVerificationNotifier params, AHListener adListener, VungleInterstitialAd loadedAd) {
        super(params, adListener, loadedAd);
        reload();
    }

    @Override
    public void initialize() {

    }

    @Override
    public Object createResult() {
        return callback;
    }

    @Override
    public void cancelTasks() {

    }

    /**
     * Declares no methods, so the callback adds no handling of its own.
     */
    public static final class VunglePlayAdCallback implements PlayAdCallback {
    }
}

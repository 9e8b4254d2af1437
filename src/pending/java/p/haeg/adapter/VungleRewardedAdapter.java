/*
 * Adapter for Vungle rewarded ads that hands out a no-op play callback from createResult.
 * initialize and cancelTasks do nothing, and start is inherited unchanged from the base class.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.vungle.rewarded.VungleRewardedAd;
import com.vungle.warren.PlayAdCallback;

public final class VungleRewardedAdapter extends AdViewAdapter<VungleRewardedAd> {

    /**
     * One instance per adapter, set by its field initializer before the constructor body calls
     * reload.
     */
    public final PlayAdCallback playAdCallback = new VunglePlayCallback();

    public VungleRewardedAdapter(
            AdContext params,
            AHListener listener,
            VungleRewardedAd adObject) {
        super(params, listener, adObject, AdFormat.REWARDED);
        reload();
    }

    @Override
    public Object createResult() {
        // Always the same instance, so each call returns the callback created with the adapter.
        return playAdCallback;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void cancelTasks() {

    }

}

/*
 * Adapter for a Fyber rewarded ad whose only output is a RewardedListener with empty callbacks.
 * The constructor hands the notifier, listener and ad to AdLoaderBase and then calls reload.
 * cancelTasks and initialize do nothing, and createResult returns that listener.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.fyber.rewarded.FyberRewardedAd;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

public final class FyberRewardedAdapter extends AdLoaderBase<FyberRewardedAd> {

    public FyberRewardedAdapter(AdVerificationNotifier params, AHListener listener, FyberRewardedAd fyberRewardedAd) {
        super(params, listener, fyberRewardedAd);
        // Field initializers run right after super returns, so rewardedListener is already
        // assigned when reload runs here.
        reload();
    }

    public final RewardedListener rewardedListener = new RewardedListener() {

        @Override
        public void onShow(String placementId) {
        }

        @Override
        public void onShowFailure(String errorType, String placementId) {
        }

        @Override
        public void onClick(String placementId) {
        }

        @Override
        public void onAvailable(String placementId) {
        }

        @Override
        public void onUnavailable(String placementId) {
        }

        @Override
        public void onRequestStart(String placementId) {
        }

        @Override
        public void onCompletion(String placementId, boolean success) {
        }

        @Override
        public void onClose(String placementId, String impressionData) {
        }

        @Override
        public void onAvailable(ImpressionData impressionData, String placementId) {
        }

    };

    @Override
    public final void cancelTasks() {

    }

    @Override
    public final void initialize() {

    }

    @Override
    public final Object createResult() {
        // Returns the same listener instance on every call.
        return rewardedListener;
    }
}

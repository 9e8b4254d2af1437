/*
 * Wraps a MaxRewardedAd in the generic ad view adapter and exposes a MAX listener object as its
 * result. rewardPending is reset to false whenever start or releaseAdPlayer runs, after the
 * parent's own handling. The inner listener's callbacks all have empty bodies, so it receives MAX
 * events but acts on none of them.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ApplovinRewardedAd extends AdViewAdapter<MaxRewardedAd> {
    /**
     * This field is created during field initialization, before the constructor body runs. Every
     * createResult call therefore hands out this same instance.
     */
    public final MaxRewardedAdListener listener = new RewardedAdListener();

    public AtomicBoolean rewardPending = new AtomicBoolean(false);

    public ApplovinRewardedAd(AdVerificationNotifier notifier, AHListener listener, MaxRewardedAd adInstance) {
        super(notifier, listener, adInstance);
        reload();
        System.currentTimeMillis();
    }

    @Override
    public Object createResult() {
        return listener;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void start() {
        super.start();
        // The flag is cleared after super.start(), so a fresh start never carries a flag left over
        // from an earlier show.
        rewardPending.set(false);
    }

    @Override
    public void releaseAdPlayer() {
        super.releaseAdPlayer();
        rewardPending.set(false);
    }

    @Override
    public void cancelTasks() {
    }

    public final class RewardedAdListener implements MaxRewardedAdListener {

        @Override
        public void onAdLoaded(MaxAd maxAd) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {

        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {

        }

        @Override
        public void onAdClicked(MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(MaxAd maxAd) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

        }

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

        }
    }

}

/*
 * Loads IronSource rewarded ads and returns a rewarded-video listener as the ad object and as the
 * result. It also manages an impression-data listener with the IronSource SDK. reload, which also
 * runs at the end of the constructor, registers that listener, and start removes it again. So
 * after start, no impression listener stays registered until the next reload.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.json.JSONObject;

public final class IronSourceRewardedWrapper extends AdLoaderBase<IronsourceRewardedAd> {

    /**
     * One final instance is returned by both getAdObject and createResult, so every caller shares
     * the same listener.
     */
    public final RewardedVideoListener rewardedVideoListener = new IronSourceRewardedListener();
    /**
     * Kept as one final instance so that removeImpressionDataListener in start drops the exact
     * object reload added.
     */
    public final ImpressionDataListener impressionDataListener = new IronSourceImpressionListener();

    public IronSourceRewardedWrapper(AdVerificationNotifier adVerificationNotifier, AHListener AHListener,
                                     IronsourceRewardedAd ironsourceRewardedAd) {
        super(adVerificationNotifier, AHListener, ironsourceRewardedAd);
        new ImpressionData(new JSONObject());
        // Registers the impression listener as construction finishes, after the base loader has
        // been set up by super.
        reload();
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start, so removal happens only once the base start logic has completed.
        IronSource.removeImpressionDataListener(impressionDataListener);
    }

    @Override
    public void reload() {
        super.reload();
        // Added after super.reload; each reload calls addImpressionDataListener again with the
        // same instance.
        IronSource.addImpressionDataListener(impressionDataListener);
    }

    @Override
    public Object getAdObject() {
        return rewardedVideoListener;
    }

    @Override
    public void cancelTasks() {
    }

    @Override
    public void clearTasks() {
    }

    @Override
    public Object createResult() {
        return rewardedVideoListener;
    }

    public static final class IronSourceRewardedListener implements RewardedVideoListener {

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean b) {
        }

        @Override
        public void onRewardedVideoAdStarted() {
        }

        @Override
        public void onRewardedVideoAdEnded() {
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
        }
    }

    public static final class IronSourceImpressionListener implements ImpressionDataListener {

        @Override
        public void onImpressionSuccess(ImpressionData impressionData) {
        }
    }
}

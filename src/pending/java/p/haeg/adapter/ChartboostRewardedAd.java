/*
 * Controls a Chartboost rewarded ad. The constructor sets up an AdCheckManager for the REWARDED
 * format, reads the rewarded config from AdSdkRegistry and starts tracking the ad. Loaded and
 * displayed callbacks are forwarded to WebViewExtractor through notifyEvent until the extractor
 * reports the view closed.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class ChartboostRewardedAd extends AbstractAdController {

    /**
     * Set from the extractor's callback. Once it is true, notifyEvent stops calling the extractor,
     * so nothing sets it back.
     */
    public final AtomicBoolean isClosed = new AtomicBoolean(false);

    public RewardedConfig rewardedConfig;

    public ChartboostRewardedAd(AdSessionConfig config) {
        super(config,
                new AdCheckManager(config.eventBus, config.scope, AdSdk.CHARTBOOST, AdFormat.REWARDED, "com.chartboost.sdk.view.CBImpressionActivity", null),
                false);

        rewardedConfig = (RewardedConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        trackAd(config.getAd(), config.adData, null, null);

    }

    @Override
    public final void bindAd(Object ad, AdInfo adData) {
        // Expects the session's renderer to be a WebViewAdParser.
        adapter = new ChartboostInterstitialWrapper(ad, adData, null, (WebViewAdParser) session.renderer);
    }

    @Override
    public final void onAdDisplayed(Object o) {
        super.onAdDisplayed(o);
        // A displayed Activity is attached to the wrapper and announced. Any other object is
        // handed to ChartboostImpressionBinder with the config's md value.
        if (o instanceof Activity) {
            adapter.attachActivity((Activity) o);
            callbacks.dispatcher.dispatch(AdEventType.onAdActivityDisplayed, (Activity) o);
        } else {
            ChartboostImpressionBinder.bindImpressionActivity(o, AdPlacement.CHARTBOOST_REWARDED_MRAID_ACTIVITY, rewardedConfig.config
                    .getMd(), adapter, callbacks.dispatcher);
        }
        notifyEvent(o, "onAdDisplayed");
    }


    @Override
    public final void onAdLoaded(Object o) {
        super.onAdLoaded(o);
        notifyEvent(o,"onAdLoaded");
    }

    public final void notifyEvent(Object ad, String event) {
        // rewardedConfig must be set before this point, since its sdkConfig supplies the md value
        // passed to the extractor.
        if (isClosed.get()) {
            return;
        }
        WebViewExtractor.extractWithCallback(
                AdPlacement.CHARTBOOST_REWARDED_WEBVIEW,
                ad,
                rewardedConfig.sdkConfig.getActualMd(adapter.getSdkType(), AdFormat.REWARDED),
                tracker,
                ChartboostRewardedAd.class,
                event,
                isViewClosed -> {
                    isClosed.set(isViewClosed);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public final void show() {
        // Reloads the rewarded config, so later notifyEvent calls use the registry's current
        // entry.
        rewardedConfig = (RewardedConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }
}

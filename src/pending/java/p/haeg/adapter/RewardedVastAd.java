/*
 * Controls a Chartboost rewarded VAST ad. The constructor sets up an AdCheckManager for Chartboost
 * rewarded ads tied to the Chartboost impression activity class name, loads the Chartboost
 * rewarded config and starts tracking the session's ad data. After load the loaded object is
 * searched for the VAST web view and after display the current activity is searched, both through
 * one shared found flag.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class RewardedVastAd extends AdControllerBase {
    /**
     * Set only by a search callback; while false, every load or display event starts a new search.
     */
    public final AtomicBoolean webViewFound = new AtomicBoolean(false);
    public ChartboostRewardedConfig vastInfo;

    @Override
    public final void setupAdData(Object obj, AdViewInfo adViewInfo) {
        // Requires the session's parser to be a WebViewAdParser, or the cast throws.
        this.adWrapper = new ChartboostRewardedAd2(obj, adViewInfo, CreativeType.REWARDED_AD_VAST, (WebViewAdParser) this.adParams.parser);
    }

    public RewardedVastAd(AdSessionConfig adSessionConfig) {
        super(adSessionConfig, new AdCheckManager(adSessionConfig.eventBus, adSessionConfig.scope, AdSdk.CHARTBOOST, AdFormat.REWARDED, "com.chartboost.sdk.view.CBImpressionActivity", null));
        // Read once here; this class does not reload it later.
        this.vastInfo = (ChartboostRewardedConfig) AdConfigManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        trackAd(null, adSessionConfig.adData, null);
    }

    @Override
    public final void onAdDisplayed(Object obj) {
        super.onAdDisplayed(obj);
        // At display the search starts from the current activity rather than from the ad object.
        searchVastWebView(ReflectionUtils.getCurrentActivity(), "onAdDisplayed");
    }

    @Override
    public final void onAdLoaded(Object obj) {
        super.onAdLoaded(obj);
        searchVastWebView(obj, "onAdLoaded");
    }

    // Searches for the VAST web view until one search has reported success
    public final void searchVastWebView(Object obj, String str) {
        if (this.webViewFound.get()) {
            return;
        }
        // The search depth is the config's VAST setting; the callback stores the reported Boolean,
        // so false leaves later searches on and true ends them.
        WebViewExtractor.extractWithCallback(ReflectionId.CHARTBOOST_REWARDED_VAST_WEBVIEW, obj, this.vastInfo.mdConfig.getVastMD().intValue(), this.verifier, RewardedVastAd.class, str, found -> {
            this.webViewFound.set((Boolean) found);
            return Unit.INSTANCE;
        });
    }
}

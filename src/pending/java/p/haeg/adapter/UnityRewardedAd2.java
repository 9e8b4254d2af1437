/*
 * Controls a Unity rewarded ad. The constructor sets up an ad check manager, reads the Unity
 * rewarded config from the registry, and starts tracking the ad as rewarded HTML. When the ad is
 * displayed, it looks up the current activity and registers a web view built from the config with
 * the tracker. It also scans the activity's URLs asynchronously and finishes the activity on the
 * UI thread if blocked content turns up. On load it reports the ad as not verified, giving the
 * reason that validation happens on display.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Set;

public final class UnityRewardedAd2 extends AbstractAdController {

    public RewardedConfig3 networkConfig;


    public UnityRewardedAd2(AdWrapperParams session) {
        super(session, new AdCheckManager(session.eventBus, session.scope, AdSdk.UNITY, AdFormat.REWARDED, null, null), false);
        this.networkConfig = (RewardedConfig3)AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.REWARDED);
        trackAd(session.getAd(), session.adData, NativeCreativeType.REWARDED_AD_HTML, null);
    }

    @Override
    public final void bindAd(Object ad, AdViewInfo adunitId) {
        // Each bind replaces the adapter that later calls use.
        this.adapter = new UnityRewardedAd3(ad, adunitId);
    }

    @Override
    public final void onAdDisplayed(Object ad){
        super.onAdDisplayed(ad);
        final Activity activity = ReflectionUtils.getCurrentActivity();
        AdEventManager.INSTANCE.sendAdEvent(AdEvent.onAdActivityDisplayed, activity);
        // With no current activity, nothing is attached, registered or scanned, although the
        // displayed event has already been sent.
        if (activity != null) {
            this.adapter.attachActivity(activity);
            // Uses the config's details, while the URL scan below uses its coreDetails; both are
            // keyed by the adapter's SDK and the rewarded format.
            WebView webView = AdViewFactory.create(AdPlacement.UNITY_REWARDED_WEBVIEW, WebView.class, activity, this.networkConfig.details.getActualMd(this.adapter.getSdkType(), AdFormat.REWARDED));
            this.tracker.register(webView);
            // Close the ad activity once blocked content is found among the collected URLs
            ObjectUrlScanner.collectUrlsAsync(activity, this.networkConfig.coreDetails.getActualMd(this.adapter.getSdkType(), AdFormat.REWARDED), (tracks) -> {
                if (hasBlockedAd((Set) tracks)) {
                    // finish is posted to the UI thread because this callback comes from the async
                    // scan.
                    AdUtils.runOnUiThread(activity::finish);
                }
            });
        }
    }

    @Override
    public final void show() {
        // Fetches the config again, so show uses the current registry entry rather than the one
        // read at construction.
        this.networkConfig = (RewardedConfig3)AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.REWARDED);
        this.adapter.validate();
    }



    @Override
    public final void onAdLoaded(Object ad){
        super.onAdLoaded(ad);
        this.session.eventsBridge.notifyAdNotVerified(this.session.adData.getAdObject(), AdFormat.REWARDED, DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, AdSdk.UNITY, this.session.sessionTimer);
    }

}

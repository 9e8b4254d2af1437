/*
 * Controls a Fyber interstitial ad session. The constructor gives the superclass an AdCheck bound
 * to the Fyber fullscreen activity class, loads the Fyber interstitial config and sets up the ad,
 * and createAdWrapper builds the adapter around the ad object. When the ad is displayed, it
 * publishes display events, attaches the current activity to the wrapper, and schedules a search
 * of that activity for a WebView, which it passes to the verifier.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class FyberInterstitialAd3 extends AdControllerBase {

    public InterstitialConfig6 adUnit;

    public FyberInterstitialAd3(@NonNull AdSessionConfig params) {
        super(params, new AdCheck(params.eventBus, params.scope, AdSdk.FYBER, AdFormat.INTERSTITIAL, "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity", null));
        adUnit = (InterstitialConfig6) AdConfigManager.getInstance().getConfig(AdSdk.FYBER, AdFormat.INTERSTITIAL);
        // The config is read before setUpAd runs, so adUnit is already set when later callbacks
        // such as onAdDisplayed read its Fyber settings.
        setUpAd(params.getAd(), params.adData, new MibeFenSignalId(0));
    }

    @Override
    public final void createAdWrapper(Object ad, AdViewInfo data) {
        adWrapper = new FyberInterstitialAdapter2(ad, data, (FyberLoaderParams) adParams.renderer);
    }

    @Override
    public final void onAdDisplayed(Object params) {
        listener.eventBus.dispatch(AdEvent.onAdDisplayed, params);
        // Without the Fyber fullscreen activity class on the classpath, only the generic displayed
        // event is sent, and no activity or WebView work follows.
        if (!AdUtils.classExists("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")) {
            return;
        }
        Activity activity = ReflectionUtils.getCurrentActivity();
        adWrapper.attachActivity(activity);
        listener.eventBus.dispatch(AdEvent.onAdActivityDisplayed, activity);
        // The lookup is scheduled rather than run inline, using the value from getVastMD of the
        // Fyber settings. The callback may receive null, so the result is verified only when a
        // WebView was found.
        ObjectSearch2.scheduleFind(AdPlacement.FYBER_INTERSTITIAL_VAST_WEBVIEW, WebView.class, activity, adUnit.fyberSettings.getVastMD(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        WebView webView = (WebView) result;
                        if (webView != null) {
                            verifier.verify(webView);
                        }
                    }
                });
    }
}

/*
 * Wires an AppLovin interstitial session into verification. The constructor builds a check manager
 * with a player muter for AppLovin interstitials, fetches the registered interstitial config, and
 * then initializes the ad. setupAdData wraps the ad in an AdHolderImpl built from the data source
 * payload. When the ad is displayed, the event is recorded and the current AppLovin fullscreen
 * activity is attached to the holder. A search is then scheduled for the VAST WebView inside that
 * activity so the verifier can be given it.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.adview.AppLovinFullscreenActivity;

public final class FullscreenAdWrapper extends AdControllerBase {

	public InterstitialConfig adWrapper2;

	public FullscreenAdWrapper(AdSessionConfig sessionConfig) {
		super(sessionConfig, new AdCheckManager(sessionConfig.eventBus, sessionConfig.scope, AdSdk.APPLOVIN, AdFormat.INTERSTITIAL, "com.applovin.adview.AppLovinFullscreenActivity",
				new PlayerMuter2(new AdContext(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL, sessionConfig.scope, AdPlacement.APPLOVIN_INTERSTITIAL_VAST_AUDIO_TRACK, null))));
		// The cast requires the registry entry for APPLOVIN INTERSTITIAL to be an
		// InterstitialConfig; any other type throws ClassCastException here. onAdDisplayed later
		// reads its vastHolder.
		adWrapper2 = (InterstitialConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
		initAd(sessionConfig.getAd(), sessionConfig.adData, null);
	}

	@Override
	public void setupAdData(Object ad, AdInfo adData) {
		NativeCreativeType interstitialVast = NativeCreativeType.INTERSTITIAL_VAST;
		AdPayload payload = dataSource.payload;
		// The payload must be an AppLovinAdLoader, or the cast fails.
		adapter = new AdHolderImpl(ad, adData, interstitialVast, (AppLovinAdLoader) payload);
	}

	@Override
	public void onAdDisplayed(Object ad) {
		AdEventManager.instance.trackEvent(AdEvent.onAdDisplayed, ad);

		// Guards every reference to AppLovinFullscreenActivity below, so those lines run only when
		// the class is present.
		if (AdUtils.classExists("com.applovin.adview.AppLovinFullscreenActivity")) {
			Activity currentActivity = ReflectionUtils.getCurrentActivity();
			if (currentActivity instanceof AppLovinFullscreenActivity) {
				adapter.attachActivity(currentActivity);
			}
			// Tracked for whatever activity is current, even when it is not an AppLovin one.
			AdEventManager.instance.trackEvent(AdEvent.onAdActivityDisplayed, currentActivity);

			// once the VAST web view is found inside the activity, hand it to the verifier
			ObjectSearch2.scheduleFind(AdPlacement.APPLOVIN_INTERSTITIAL_VAST_WEBVIEW, WebView.class, currentActivity, adWrapper2.vastHolder.getVastMD(), view -> {
				WebView webView = (WebView) view;
				// The found view can be null, so only a non-null WebView reaches the verifier.
				if (webView != null) {
					verifier.attachWebView(webView);
				}
			});
		}
	}

	@Override
	public void show() {
		adapter.show();
	}
}

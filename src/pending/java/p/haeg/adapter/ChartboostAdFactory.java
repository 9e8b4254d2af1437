/*
 * Serves two roles: a Crashlytics analytics logger that writes at most a debug note and drops the
 * event, and a factory for Chartboost interstitial adapters. createAd parses the ad's web view
 * with the registered Chartboost interstitial config and stores the parser on the params. It then
 * picks an adapter from the parser's flags: video first, then web view, otherwise the plain
 * interstitial adapter.
 */
package p.haeg.adapter;

import android.os.Bundle;
import android.util.Log;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class ChartboostAdFactory implements AnalyticsEventLogger, AdFactory {
    public ChartboostAdFactory() {
    }

    @Override
    public final void logEvent(Bundle logDetails) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }


    @Override
    public final AdSession createAd(AdWrapperParams pAd) {
        final AdSdkRegistry networks = AdSdkRegistry.getInstance();
        final AdNetworkConfigBase2 network = (AdNetworkConfigBase2) networks.getAdapter(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
        WebViewAdParser renderer = new WebViewAdParser(network,
                pAd.adData.sdk, AdFormat.INTERSTITIAL,
                AdPlacement.CHARTBOOST_INTERSTITIAL_JSON);
        renderer.parseWebView(new WeakReference<Object>(pAd.getAd()));
        // Set before any adapter is constructed, so the parser is already on the params each
        // adapter receives.
        pAd.renderer = renderer;
        // Checked first, so a video ad gets this adapter even when isWebView is also true.
        if (renderer.isVideoAd) {
            Logger logger = SdkLogger.logger;
            return new ChartboostInterstitialAdapter2(pAd);
        }
        if (renderer.isWebView) {
            Logger logger = SdkLogger.logger;
            return new ChartboostInterstitialAdapter(pAd);
        } else {
            Logger logger = SdkLogger.logger;
            return new ChartboostInterstitialAd(pAd);
        }
    }

}

/*
 * Builds the session object for an AppLovin interstitial. It fetches the ad through an
 * AppLovinAdLoader, stores the loader as the config's renderer, and picks the returned class from
 * what the loader found.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class ApplovinInterstitialFactory implements AdFactory {

    @Override
    public final AdNetworkAdapter createAd(AdSessionConfig config) {
        AdSdkRegistry registry = AdSdkRegistry.getInstance();
        InterstitialConfig adAdapterConfig = (InterstitialConfig) registry.getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);

        String zoneKeyName;
        // The bundle key for the zone depends on the mediating SDK: ADMOB and GAM use 'zone_id',
        // and every other SDK uses 'placement_id'.
        switch (config.adData.sdk) {
            case ADMOB:
            case GAM:
                zoneKeyName = "zone_id";
                break;
            default:
                zoneKeyName = "placement_id";
        }

        AppLovinAdLoader webViewAdParser = new AppLovinAdLoader(adAdapterConfig,
                config.adData.sdk,
                AdFormat.INTERSTITIAL,
                AdPlacement.APPLOVIN_INTERSTITIAL_OBJECT,
                AdPlacement.APPLOVIN_INTERSTITIAL_JSON,
                AdPlacement.APPLOVIN_INTERSTITIAL_CID,
                config.adData.getBundleString(zoneKeyName));
        webViewAdParser.fetchAd(new WeakReference<>(config.getAd()));
        config.renderer = webViewAdParser;

        // Order matters here: a non-empty xml wins even when videoOnly is also set. With neither,
        // a plain InterstitialAdSession is returned.
        if (!TextUtils.isEmpty(webViewAdParser.xml)) {
            Logger logger = SdkLogger.logger;
            return new FullscreenAdWrapper(config);
        }

        if (webViewAdParser.videoOnly) {
            Logger logger = SdkLogger.logger;
            return new AppLovinInterstitialAdapter(config);
        }

        Logger logger = SdkLogger.logger;
        return new InterstitialAdSession(config);
    }
}

/*
 * Creates the tracker for a Fyber interstitial. It reads the spot id from the ad bundle, builds an
 * InneractiveSpotLoader with the Fyber interstitial reflection placements and loads the spot from
 * the ad object. It then stores the loader as the renderer. The loader's fields, read only after
 * loadSpot has been called, decide which tracker class is returned.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class FyberInterstitialFactory implements AdFactory {
    @Override
    public AdNetworkAdapter createAd(AdWrapperParams identifiers) {
        String str;
        SectionedAdConfig adConfig = (SectionedAdConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.FYBER, AdFormat.INTERSTITIAL);
        AdViewInfo adViewInfo = identifiers.adData;
        AdSdk adSdk = adViewInfo.sdk;
        // Ads loaded through MAX keep the id under "placement_id"; every other SDK uses "spotId".
        switch (adSdk) {
            case MAX:
                str = "placement_id";
                break;
            default:
                str = "spotId";
                break;
        }
        InneractiveSpotLoader inneractiveSpotLoader = new InneractiveSpotLoader(adConfig, adSdk, AdFormat.INTERSTITIAL, adViewInfo.getBundleString(str), new FyberReflectionIds(AdPlacement.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER, AdPlacement.FYBER_INTERSTITIAL_CID, AdPlacement.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER, AdPlacement.FYBER_INTERSTITIAL_FULL_SCREEN_UNIT_CONTROLLER, AdPlacement.FYBER_INTERSTITIAL_INNER_ACTIVE_AD_SPOT, AdPlacement.FYBER_INTERSTITIAL_VAST_TAG, AdPlacement.FYBER_INTERSTITIAL_VAST_ESCAPED_TAG, AdPlacement.FYBER_INTERSTITIAL_HTML_VIEW_TAG));
        inneractiveSpotLoader.loadSpot(new WeakReference<>(identifiers.getAd()));
        // The loader is set on identifiers before either tracker is built, so the tracker receives
        // it through the same params object.
        identifiers.renderer = inneractiveSpotLoader;
        // Only a video spot with adType 2 gets FyberInterstitialAd3. For example, a video with
        // adType 1, or any non-video spot, gets FyberInterstitialAd2.
        if (inneractiveSpotLoader.isVideo && inneractiveSpotLoader.adType == 2) {
            Logger logger = SdkLogger.logger;
            return new FyberInterstitialAd3(identifiers);
        }
        Logger logger = SdkLogger.logger;
        return new FyberInterstitialAd2(identifiers);
    }
}

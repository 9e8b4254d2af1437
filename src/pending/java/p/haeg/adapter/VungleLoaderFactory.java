/*
 * Builds the Vungle interstitial adapter for an ad session. It wraps the session's ad with the
 * Vungle interstitial config, loads its data, stores the wrapper as the session renderer, and then
 * picks the adapter by whether a video URL was found.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class VungleLoaderFactory implements AdFactory {
    @Override
    public final AdNetworkAdapter createAd(@NonNull AdSessionConfig config) {
        InterstitialConfig2 adConfig = (InterstitialConfig2) AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL);
        // MAX, AdMob and GAM bundles use the key placementID; every other mediating SDK uses
        // placement_id.
        VungleAdWrapper wrapper = new VungleAdWrapper(adConfig, config.adData.getBundleString(
                config.adData.sdk == AdSdk.MAX || config.adData.sdk == AdSdk.ADMOB || config.adData.sdk == AdSdk.GAM
                        ? "placementID" : "placement_id"));
        wrapper.loadAdvertisement(new WeakReference<>(config.getAd()));
        config.renderer = wrapper;
        // A found video URL selects VungleInterstitialAdapter2; otherwise VungleFallbackLoader
        // handles the session.
        if (wrapper.hasVideoUrl()) {
            Logger logger = DefaultLogger.logger;
            return new VungleInterstitialAdapter2(config);
        } else {
            Logger logger = DefaultLogger.logger;
            return new VungleFallbackLoader(config);
        }
    }
}

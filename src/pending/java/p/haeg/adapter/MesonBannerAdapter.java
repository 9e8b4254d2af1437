/*
 * Wraps a Meson banner for quality checks. registerQualityCallback reports unsupported SDKs as not
 * verified. Otherwise it records the Meson SDK version, builds an AdInfo, creates a network
 * adapter and feeds it the load event. registerQualityListener later forwards the display event to
 * that adapter, so the callback registration has to come first.
 */
package p.haeg.adapter;

import ai.meson.sdk.MesonSdk;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

public class MesonBannerAdapter extends BaseAdWrapper<Object> {

    public MesonBannerAdapter(Object ad, AdContext adContext) {
        super(ad, AdFormat.BANNER, adContext);
    }

    public final void initSdk() {
        // The installed Meson SDK version is stored in the config manager.
        AdConfigManager.getInstance().setVersion(AdSdk.MESON, MesonSdk.Companion.getSDKVersion());
    }

    @Override
    public void registerQualityCallback(Object ad, String sdkVersion, AdSdk adSdk, String adUnitId, String networkName, String sdkConfigVersion, String version, Map<String, Object> adConfig, AdQualityListenerWrapper callback) {
        super.registerQualityCallback(ad, sdkVersion, adSdk, adUnitId, networkName, sdkConfigVersion, version, adConfig, callback);

        // An unsupported SDK is reported through the callback with the current time and returns
        // early. No adapter is created and loader is not changed.
        if (!AdConfigManager.getInstance().isAdSdkSupported(adSdk)) {
            callback.onAdNotVerified(ad, AdFormat.BANNER, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    adSdk.getId(), adSdk.getName(), System.currentTimeMillis());
            return;
        }

        initSdk();

        // The ad unit comes from the "ad_unit_id" entry in adConfig, or stays empty if that entry
        // is absent.
        String adUnit = "";
        if (adConfig != null && adConfig.containsKey("ad_unit_id")) {
            adUnit = adConfig.get("ad_unit_id").toString();
        }

        AdInfo info = new AdInfo(AdSdk.MESON, ad, adUnit);

        info.sdkVersion = sdkVersion;
        // version wins when present, and sdkConfigVersion is the fallback.
        info.sdkName = version == null ? sdkConfigVersion : version;
        info.extras = adConfig;
        info.placementId = networkName;

        AdNetworkAdapter adapter = AdapterFactory.createAdapter(
                adSdk,
                new AdSessionConfig(listenerHost, info, ad, eventDispatcher, null, callback, null, null)
        );
        // loader is assigned even when the factory returns null, which turns the later display
        // forwarding into a no-op.
        loader = adapter;
        if (adapter != null) {
            adapter.onAdLoaded(ad);
        }
    }


    @Override
    public void registerQualityListener(Object ad, String sdkVersion, AdSdk adSdk, String adUnitId, String networkName, String sdkConfigVersion, String version, Map<String, Object> adConfig, final AdQualityListener callback) {
        super.registerQualityListener(ad, sdkVersion, adSdk, adUnitId, networkName, sdkConfigVersion, version, adConfig, callback);
        // The display event reaches the adapter only if registerQualityCallback created one.
        if (loader != null) {
            loader.onAdDisplayed(ad);
        }
    }
}

/*
 * Hooks rewarded ads served through the Meson mediation SDK into verification.
 * registerQualityCallback rejects unsupported networks, records the Meson SDK version, builds
 * AdInfo and wrapper params, finds the network's own rewarded object inside the given ad, and
 * hands it to an adapter as loaded. A later registerQualityListener call forwards the display to
 * that same adapter, so it only has an effect after a callback registration has created one.
 */
package p.haeg.adapter;

import ai.meson.sdk.MesonSdk;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiInterstitial;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;

import java.util.Map;

public final class RewardedAdWrapper2 extends BaseAdWrapper<Object> {

    /**
     * One listener per wrapper, passed into every AdWrapperParams built here.
     */
    public final RewardedAdListener adListener = new RewardedAdListener();

    public RewardedAdWrapper2(Object ad, AdVerificationNotifier eventsBridge) {
        super(ad, AdFormat.REWARDED, eventsBridge);
    }

    @Override
    public final void registerQualityCallback(
            Object ad,
            String message,
            AdSdk sdk,
            String adapterClassName,
            String tag,
            String adNetwork,
            String impressionLevelRevenueAdNetwork,
            Map<String, Object> data,
            AdQualityListenerWrapper adQualityCallback
    ) {
        super.registerQualityCallback(ad, message, sdk, adapterClassName, tag, adNetwork, impressionLevelRevenueAdNetwork, data, adQualityCallback);

        // Unsupported networks get an immediate not-verified callback stamped with the current
        // time, and loader is left as it was.
        if (!AdConfigManager.getInstance().isAdSdkSupported(sdk)) {
            adQualityCallback.onAdNotVerified(ad, AdFormat.REWARDED, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, sdk.getId(), sdk.getName(), System.currentTimeMillis());
            return;
        }

        registerSdkVersion();

        // A missing data map or key gives an empty ad unit id.
        String adUnitId = data != null && data.containsKey("ad_unit_id") ? data.get("ad_unit_id").toString() : "";
        // AdInfo is tagged MESON whatever network sdk names; the underlying network's object is
        // resolved separately below.
        AdInfo adInfo = new AdInfo(AdSdk.MESON, ad, adUnitId);
        adInfo.adObject = message;
        // The impression-level network name is preferred when present.
        adInfo.sdkName = impressionLevelRevenueAdNetwork != null ? impressionLevelRevenueAdNetwork : adNetwork;
        adInfo.extras = data;
        adInfo.placementId = tag;

        Object target = resolveAdObject(ad, sdk);
        AdWrapperParams wrapperParams = new AdWrapperParams(adListener, adInfo, target, eventDispatcher, null, adQualityCallback, null, null);

        // The adapter is stored even when null, which makes a later display forward a no-op.
        AdNetworkAdapter adapter = AdapterFactory.createBannerAdapter(sdk, wrapperParams);
        loader = adapter;
        if (adapter != null) {
            adapter.onAdLoaded(target);
        }
    }

    @Override
    public final void registerQualityListener(
            Object ad,
            String message,
            AdSdk sdk,
            String adapterClassName,
            String tag,
            String adNetwork,
            String impressionLevelRevenueAdNetwork,
            Map<String, Object> data,
            AdQualityListener adQualityCallback
    ) {
        super.registerQualityListener(ad, message, sdk, adapterClassName, tag, adNetwork, impressionLevelRevenueAdNetwork, data, adQualityCallback);
        if (loader != null) {
            // Passes the original ad object, not the resolved target, to the adapter.
            loader.onAdDisplayed(ad);
        }
    }

    /**
     * For each listed network, searches the ad for that network's rewarded class, checking first
     * that the class exists so that no missing SDK class is referenced. ADMOB and GAM share the
     * Google RewardedAd type, and INMOBI uses a placement-guided search. Any miss, or an unlisted
     * network, returns the object unchanged.
     */
    public final Object resolveAdObject(Object object, AdSdk sdk) {
        switch (sdk) {
            case ADMOB:
                if (AdUtils.classExists("com.google.android.gms.ads.rewarded.RewardedAd")) {
                    RewardedAd found = ObjectSearch2.findFirst(RewardedAd.class, object, Integer.valueOf(3));
                    if (found != null) return found;
                }
                break;
            case FACEBOOK:
                if (AdUtils.classExists("com.facebook.ads.RewardedVideoAd")) {
                    RewardedVideoAd found = ObjectSearch2.findFirst(RewardedVideoAd.class, object, Integer.valueOf(3));
                    if (found != null) return found;
                }
                break;
            case GAM:
                if (AdUtils.classExists("com.google.android.gms.ads.rewarded.RewardedAd")) {
                    RewardedAd found = ObjectSearch2.findFirst(RewardedAd.class, object, Integer.valueOf(3));
                    if (found != null) return found;
                }
                break;
            case INMOBI:
                if (AdUtils.classExists("com.inmobi.ads.InMobiInterstitial")) {
                    InMobiInterstitial found = ObjectSearch2.find(AdPlacement.INMOBI_REWARDED_OBJECT, InMobiInterstitial.class, object, Integer.valueOf(3));
                    if (found != null) return found;
                }
                break;
            case MINTEGRAL:
                if (AdUtils.classExists("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
                    MBBidRewardVideoHandler found = ObjectSearch2.findFirst(MBBidRewardVideoHandler.class, object, Integer.valueOf(3));
                    if (found != null) return found;
                }
                break;
            default:
                break;
        }
        return object;
    }

    public final void registerSdkVersion() {
        // Records the running Meson SDK version under MESON in the shared config manager.
        AdConfigManager.getInstance().setVersion(AdSdk.MESON, MesonSdk.Companion.getSDKVersion());
    }
}

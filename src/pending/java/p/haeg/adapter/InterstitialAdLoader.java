/*
 * Connects an interstitial ad object from one of several networks to quality monitoring.
 * registerQualityCallback first lets the base class record the registration, then rejects networks
 * the config manager does not support. For supported ones it records the Meson SDK version, builds
 * an AdInfo from the arguments and extras, and digs the network's own interstitial object out of
 * the passed object. It then creates a fullscreen adapter and tells it the ad loaded.
 * registerQualityListener later reports a display to that same adapter, so it only acts after a
 * registerQualityCallback that produced one.
 */
package p.haeg.adapter;

import ai.meson.sdk.MesonSdk;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;

import java.util.Map;

public final class InterstitialAdLoader extends BaseAdWrapper<Object> {

    public InterstitialAdLoader(Object obj, AdContext adContext) {
        super(obj, AdFormat.INTERSTITIAL, adContext);
    }

    @Override
    public final void registerQualityCallback(Object obj, String instanceId, AdSdk sdk,
                                              String requestId, String defaultSdkName, String encodedExternalData,
                                              String packedExtras, Map<String, Object> extras, AdQualityListenerWrapper callback) {
        super.registerQualityCallback(obj, instanceId, sdk, requestId, defaultSdkName, encodedExternalData, packedExtras, extras, callback);

        // Unsupported networks get an immediate not-verified report stamped with the current time,
        // and no adapter is built, so this.adapter keeps whatever it held before.
        if (!AdConfigManager.getInstance().isAdSdkSupported(sdk)) {
            callback.onAdNotVerified(
                    obj,
                    AdFormat.INTERSTITIAL,
                    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    sdk.getId(),
                    sdk.getName(),
                    System.currentTimeMillis()
            );
            return;
        }

        // Runs before the adapter is created, so the version is stored for every supported
        // registration.
        registerSdkVersion();

        // Stays empty when extras is null or has no ad_unit_id entry.
        String adUnitId = "";
        if (extras != null && extras.containsKey("ad_unit_id")) {
            adUnitId = extras.get("ad_unit_id").toString();
        }
        AdInfo adInfo = new AdInfo(AdSdk.MESON, obj, adUnitId);
        adInfo.key = instanceId;
        // packedExtras wins whenever it is non-null; encodedExternalData is used only when
        // packedExtras is null.
        adInfo.sdkName = packedExtras == null ? encodedExternalData : packedExtras;
        adInfo.extras = extras;
        adInfo.placementId = defaultSdkName;
        // The adapter receives the unwrapped network object, not obj, and that same object is the
        // one reported as loaded.
        Object mesonAdInstance = resolveAdObject(obj, sdk);
        this.adapter = AdapterFactory.createFullscreenAdapter(sdk, new AdSessionConfig(this.ownerId, adInfo, mesonAdInstance, eventDispatcher, null, callback, null, null));
        // createFullscreenAdapter may yield null; then no load is reported and later display
        // reports are skipped as well.
        if (this.adapter != null) {
            this.adapter.onAdLoaded(mesonAdInstance);
        }
    }

    @Override
    public final void registerQualityListener(Object obj, String key, AdSdk adSdk, String str, String str2, String str3, String str4, Map<String, Object> map, AdQualityListener adQualityListener) {
        super.registerQualityListener(obj, key, adSdk, str, str2, str3, str4, map, adQualityListener);
        // A display is reported only if an earlier registerQualityCallback left an adapter here.
        if (this.adapter != null) {
            this.adapter.onAdDisplayed(obj);
        }
    }

    /**
     * Searches up to three levels into obj for the network's interstitial class and returns the
     * first match. obj comes back unchanged when that class is not on the classpath, when nothing
     * matches, or when the network is not one of the five handled here. Each classExists check
     * runs before the class literal in its branch is used, so a missing network SDK does not reach
     * that code.
     */
    public final Object resolveAdObject(Object obj, AdSdk adSdk) {
        final int MAX_DEPTH = 3;
        Object newObj;
        switch (adSdk) {
            case ADMOB:
                if (AdUtils.classExists("com.google.android.gms.ads.interstitial.InterstitialAd")) {
                    newObj = ObjectFinder.findFirst(InterstitialAd.class, obj, MAX_DEPTH);
                    if (newObj != null) {
                        obj = newObj;
                        return obj;
                    }
                }
                break;
            case FACEBOOK:
                if (AdUtils.classExists("com.facebook.ads.InterstitialAd")) {
                    newObj = ObjectFinder.findFirst(com.facebook.ads.InterstitialAd.class, obj, MAX_DEPTH);
                    if (newObj != null) {
                        obj = newObj;
                        return obj;
                    }
                }
                break;
            case GAM:
                if (AdUtils.classExists("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) {
                    newObj = ObjectFinder.findFirst(AdManagerInterstitialAd.class, obj, MAX_DEPTH);
                    if (newObj != null) {
                        obj = newObj;
                        return obj;
                    }
                }
                break;
            case INMOBI:
                if (AdUtils.classExists("com.inmobi.ads.InMobiInterstitial")) {
                    newObj = ObjectFinder.find(AdPlacement.INMOBI_INTERSTITIAL_OBJECT, InMobiInterstitial.class, obj, MAX_DEPTH);
                    if (newObj != null) {
                        obj = newObj;
                        return obj;
                    }
                }
                break;

            case MINTEGRAL:
                if (AdUtils.classExists("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
                    newObj = ObjectFinder.findFirst(MBBidInterstitialVideoHandler.class, obj, MAX_DEPTH);
                    if (newObj != null) {
                        obj = newObj;
                        // Mintegral breaks out instead of returning, but the final return yields
                        // the same found object.
                        break;
                    }
                }
                break;
        }

        return obj;
    }


    /**
     * Records Meson's version regardless of which network is being registered.
     */
    public final void registerSdkVersion() {
        AdConfigManager.getInstance().setSdkVersion(AdSdk.MESON, MesonSdk.Companion.getSDKVersion());
    }

}

/*
 * Builds the network-specific adapter object for an ad sdk and ad format, and returns null when no
 * adapter exists for that pair. The banner, fullscreen and general factories switch directly on
 * the given sdk. The rewarded-interstitial and native factories first call resolveSdk, which reads
 * the global MibeFen configuration and the AdSdkRegistry singleton at call time to pick or reject
 * an sdk. The class keeps no state of its own, so a result depends only on the arguments and on
 * that shared configuration when the call is made. Callers must handle a null result from every
 * factory method.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.configuration.model.adapter.RefAdapterConfigDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.List;
import java.util.Map;

public final class AdapterFactory {

    /**
     * Unlike the rewarded and native factories, this one and the banner and fullscreen factories
     * skip resolveSdk, so the sdk is used exactly as given, with no configuration, enabled-sdk or
     * registry check.
     */
    public static AbstractAdController createAdapter(AdSdk sdk, AdSessionConfig request) {
        // A null sdk throws NullPointerException from the switch; NONE and other unlisted values
        // return null.
        switch (sdk) {
            case ADCOLONY: {
                return new AdColonyAdapter(request);
            }
            case IRONSOURCE: {
                return new IronSourceAdapter(request);
            }
            case MESON: {
                return new MesonAdapter(request);
            }
            case APPLOVIN: {
                return new AppLovinAdapter(request);
            }
            case ADMOB: {
                return new AdMobAdapter(request);
            }
            case GAM: {
                return new GamAdapter(request);
            }
            case UNITY: {
                return new UnityBannerAd(request);

            }
            case CHARTBOOST: {
                return new ChartboostBannerAdapter2(request);
            }
            case FYBER: {
                return new FyberAdapter(request);
            }
            case MINTEGRAL: {
                return new MintegralAdapter(request);
            }
            case INMOBI: {
                return new InMobiAdapter(request);
            }
            case FACEBOOK: {
                return new FacebookAdapter(request);
            }
            case VUNGLE: {
                return new VungleBannerWrapper(request);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * MESON has no case here, unlike createAdapter, so it falls to default and gives null. A null
     * sdk throws NullPointerException from the switch, as in createAdapter.
     */
    public static AdNetworkAdapter createBannerAdapter(AdSdk sdk, AdSessionConfig request) {
        switch (sdk) {
            case ADCOLONY: {
                return new AdColonyRewardedAd(request);
            }
            case IRONSOURCE: {
                return new IronSourceRewardedAd(request);
            }
            case APPLOVIN: {
                // APPLOVIN, CHARTBOOST and FYBER create a new builder or factory object on each
                // call and let its createAd choose the adapter. The other sdks construct their
                // adapter directly.
                return new AppLovinRewardedFactory().createAd(request);
            }
            case ADMOB: {
                return new AdMobBannerAdapter2(request);
            }
            case GAM: {
                return new GamBannerAdapter(request);
            }
            case UNITY: {
                return new UnityRewardedAd2(request);
            }
            case CHARTBOOST: {
                return new ChartboostBannerBuilder().createAd(request);
            }
            case FYBER: {
                return new FyberBannerBuilder().createAd(request);
            }
            case MINTEGRAL: {
                return new MintegralBannerAdapter(request);
            }
            case INMOBI: {
                return new InMobiBannerAdapter(request);
            }
            case VUNGLE: {
                return new VungleInterstitialAdapter(request);
            }
            case FACEBOOK: {
                return new RewardedVideoWrapper(request);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * As in createBannerAdapter, MESON is not listed and gives null, and a null sdk throws from
     * the switch.
     */
    public static AdNetworkAdapter createFullscreenAdapter(AdSdk sdk, AdSessionConfig request) {
        switch (sdk) {
            case ADCOLONY: {
                return new AdColonyInterstitialHandler(request);
            }
            case IRONSOURCE: {
                return new IronSourceInterstitialAdapter(request);
            }
            case APPLOVIN: {
                return new ApplovinInterstitialFactory().createAd(request);
            }
            case ADMOB: {
                return new AdMobFullscreenAdapter(request);
            }
            case GAM: {
                return new GamFullscreenAdapter(request);
            }
            case UNITY: {
                return new UnityFullscreenAdapter(request);

            }
            case CHARTBOOST: {
                return new ChartboostAdFactory().createAd(request);
            }
            case FYBER: {
                return new FyberInterstitialFactory().createAd(request);
            }
            case MINTEGRAL: {
                return new MintegralInterstitialAd(request);
            }
            case INMOBI: {
                return new InMobiFullscreenAdapter(request);
            }
            case FACEBOOK: {
                return new FacebookInterstitialAdapter(request);
            }
            case VUNGLE: {
                return new VungleFullscreenAdapter(request);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Only ADMOB and GAM have rewarded-interstitial adapters. Any other sdk, or an unresolved one,
     * gives null.
     */
    public static AdNetworkAdapter createRewardedAdapter(AdSdk type, boolean isAdapterDetectionEnabled, String adapterName, AdSessionConfig request) {

        // Passing REWARDED_INTERSTITIAL means that only the adapter-name lists and registry
        // entries for that format take part in resolution.
        AdSdk resolvedSdk = resolveSdk(type, isAdapterDetectionEnabled, adapterName, AdFormat.REWARDED_INTERSTITIAL);
        if (resolvedSdk == null) {
            return null;
        }
        // resolvedSdk is non-null past the check above, so this switch cannot throw
        // NullPointerException.
        switch (resolvedSdk) {
            case ADMOB: {
                return new RewardedInterstitialAdapter(request);
            }
            case GAM: {
                return new GamRewardedInterstitialAd(request);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the serializer and data parser for a native ad. Returns null when the sdk cannot be
     * resolved or has no native support.
     */
    public static AdSerializerPair createNativeAdapter(AdSdk type, boolean isAdapterDetectionEnabled, String adapterName, AdViewInfo adViewInfo, Object nativeAd) {
        // Both placements go into every ADMOB and GAM reflection-ids object, and only the first
        // JSON id differs by ad type.
        final AdPlacement GAM_NATIVE_3_AD = AdPlacement.ADMOB_GAM_UNIFIED_NATIVE_OBJECT;
        final AdPlacement GAM_NATIVE_CUSTOM_FORMAT_3_AD = AdPlacement.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT;
        AdSdk resolvedSdk = resolveSdk(type, isAdapterDetectionEnabled, adapterName, AdFormat.NATIVE);
        if (resolvedSdk == null) {
            return null;
        }
        // resolvedSdk is known to be non-null here, so switching on it is safe from
        // NullPointerException.
        switch (resolvedSdk) {
            case ADMOB:
            case GAM: {
                AdPlacement json;
                // NativeAd and unrecognised objects share the NativeAd2 wrapper and differ only in
                // the JSON reflection id. NativeCustomFormatAd gets its own wrapper.
                if (nativeAd instanceof NativeAd) {
                    json = AdPlacement.ADMOB_GAM_UNIFIED_NATIVE_JSON;
                } else if (nativeAd instanceof NativeCustomFormatAd) {
                    // This wrapper receives no sdk value, so ADMOB and GAM custom-format ads are
                    // built identically.
                    return new AdSerializerPair(new NativeAdJsonSerializer(),
                            new CustomFormatNativeWrapper(adViewInfo, new AdmobGamNativeAdReflectionIds(AdPlacement.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON, GAM_NATIVE_3_AD, GAM_NATIVE_CUSTOM_FORMAT_3_AD)));
                } else {
                    // A null nativeAd also lands here, because instanceof is false for null.
                    json = AdPlacement.ADMOB_GAM_UNIFIED_NATIVE_JSON_2;
                }
                // NativeAd2 receives resolvedSdk, which is how one wrapper class serves both ADMOB
                // and GAM.
                return new AdSerializerPair(new NativeAdJsonSerializer(),
                        new NativeAd2(resolvedSdk, adViewInfo, new AdmobGamNativeAdReflectionIds(json, GAM_NATIVE_3_AD, GAM_NATIVE_CUSTOM_FORMAT_3_AD)));
            }
            case FACEBOOK: {
                return new AdSerializerPair(new NativeAdSerializer(), new NativeFacebookAd(adViewInfo));
            }
            case INMOBI: {
                return new AdSerializerPair(new InMobiNativeSerializer(), new InmobiNativeWrapper(adViewInfo));
            }
            case APPLOVIN: {
                // Only the APPLOVIN and MINTEGRAL wrappers receive the nativeAd object itself. The
                // other native wrappers get only adViewInfo.
                return new AdSerializerPair(new MaxAdJsonConverter(), new AppLovinNativeAd(nativeAd, adViewInfo));
            }
            case MINTEGRAL: {
                return new AdSerializerPair(new JsonAdConverter(), new MintegralNativeWrapper(nativeAd, adViewInfo));
            }
            default: {
                return null;
            }
        }

    }

    /**
     * With detection enabled, type is used as given. Otherwise the sdk comes from the configured
     * adapter-name lists, then from the registry. Either way the result is null unless the
     * registry supports it.
     */
    public static AdSdk resolveSdk(AdSdk type, boolean isAdapterDetectionEnabled, String adapterName, AdFormat adFormat) {
        // With detection enabled, tempSdk stays as type, and only the registry-support check at
        // the end applies.
        AdSdk tempSdk = type;
        if (!isAdapterDetectionEnabled) {
            // On this path the given type is discarded entirely, so the sdk comes only from
            // adapterName and the configuration.
            tempSdk = null;
            if (MibeFen.getAHSdkConfiguration() != null && adapterName != null) {
                // The first sdk whose list for adFormat contains adapterName wins, so map
                // iteration order decides between duplicates.
                for (Map.Entry<AdSdk, Map<AdFormat, List<String>>> sdkEntry : MibeFen.getAHSdkConfiguration().getSdkAdapterNames().entrySet()) {
                    Map<AdFormat, List<String>> sdkFormatAdapterList = sdkEntry.getValue();
                    // A format key mapped to a null list still passes containsKey, which is why
                    // the next line checks the list for null before calling contains.
                    if (sdkFormatAdapterList.containsKey(adFormat)) {
                        List<String> allowedAdaptersToWork = sdkFormatAdapterList.get(adFormat);
                        if (allowedAdaptersToWork != null && allowedAdaptersToWork.contains(adapterName)) {
                            tempSdk = sdkEntry.getKey();
                            break;
                        }
                    }
                }
            }

            // This fallback also runs when the configuration is null or adapterName is null,
            // because the loop above is then skipped.
            if (tempSdk == null) {
                // fall back to the sdk that the adapter configuration maps the adapter name to
                AdSdkRegistry registry = AdSdkRegistry.getInstance();
                // A null or empty adapter name maps to NONE, which still has to pass the checks
                // below.
                if (TextUtils.isEmpty(adapterName)) {
                    // NONE reaches the enabled-sdk check and the registry check like any other sdk
                    // value.
                    tempSdk = AdSdk.NONE;
                } else if (registry.adapterConfigs.containsKey(adFormat)) {
                    // The cast assumes the registry stores a RefAdapterConfigDetails for each
                    // format key.
                    tempSdk = ((RefAdapterConfigDetails) registry.adapterConfigs.get(adFormat)).getAdSdkByAdapterName(adapterName);
                } else {
                    // A format with no registry entry resolves to NONE instead of failing on the
                    // cast.
                    tempSdk = AdSdk.NONE;
                }
                // not allowed, or the configuration lists other adapters for this sdk and format
                if (MibeFen.getAHSdkConfiguration() != null &&
                        (!AdUtils.isAllowed(MibeFen.getAHSdkConfiguration().getEnabledSdks(), tempSdk)
                                || (MibeFen.getAHSdkConfiguration() != null && MibeFen.getAHSdkConfiguration().getSdkAdapterNames().containsKey(tempSdk))
                                && MibeFen.getAHSdkConfiguration().getSdkAdapterNames().get(tempSdk).containsKey(adFormat))) {
                    // Because && binds tighter than ||, this returns null when the configuration
                    // exists and either the sdk is not enabled or the configuration lists adapter
                    // names for this sdk under adFormat. Since the loop above found no match, that
                    // list cannot contain adapterName. For example, with configuration
                    // ADMOB→{BANNER:[X]} and a registry that maps adapter Y to ADMOB, resolving Y
                    // for BANNER gives null. With no configuration, this whole check is skipped.
                    return null;
                }
            }
        }

        // Final gate for both paths. An unsupported sdk, including one passed in directly as type,
        // gives null.
        return AdSdkRegistry.getInstance().isAdSdkSupported(tempSdk) ? tempSdk : null;
    }
}

/*
 * Singleton registry that loads SDK support flags, default ad sizes and adapter details from
 * ServiceLocator.secondaryWrapper. It passes the native-ad config and the detected SDK versions
 * into SdkInfo. It also builds per-SDK, per-format adapter objects and caches them. The
 * constructor runs the loaders in a fixed order: native support first, because applyConfig hands
 * nativeAdSupport to SdkInfo; then needsSync is recomputed from it; default sizes come last.
 * getAdapter and getEventAdapter build their objects from the adSdks and mediations sections of
 * ServiceLocator.secondaryHandler.config3 and memoize them in two nested maps keyed by SDK, then
 * by format. Each loader catches the exception type it expects and keeps a fallback or partial
 * result rather than failing construction.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.configuration.model.adapter.RefAdapterConfigDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class AdSdkRegistry {
    /**
     * Config object read from the "native_ad_support" key. applyConfig passes it to SdkInfo as
     * configJson, and an empty object after a failed read makes init keep needsSync true.
     */
    var nativeAdSupport: JSONObject? = null
    /**
     * Per-SDK support flags keyed by AdSdk.lowerCaseName; see isAdSdkSupported for how a missing
     * key and a null object are treated.
     */
    var adSupported: JSONObject? = null
    /**
     * Created by loadDefaultSizes on first use; later calls reuse the same instance and overwrite
     * its sizes.
     */
    var defaultSizes: FormatConfig? = null
    /**
     * Shared Gson used by loadAdapterConfigs to turn each "adapters" array element into a
     * RefAdapterConfigDetails.
     */
    val gson = Gson()
    /**
     * Cache for getAdapter, mapping SDK to (format to adapter). A null inner map means the SDK was
     * seen but nothing is cached yet. A cached null value means the format resolved to no adapter
     * and will not be rebuilt.
     */
    val adapterInstances: HashMap<AdSdk?, HashMap<AdFormat?, Any?>?> = HashMap()
    /**
     * Same two-level cache for getEventAdapter, holding MediationConfig objects.
     */
    val eventAdapters: HashMap<AdSdk?, HashMap<AdFormat?, MediationConfig?>?> = HashMap()
    /**
     * Adapter details keyed by format; when two array entries share a format, the later one wins.
     */
    val adapterDetails: HashMap<AdFormat?, RefAdapterConfigDetails?> = HashMap()
    /**
     * Starts true so the first applyConfig from init forces an update; init then keeps it true
     * only when nativeAdSupport is null or has no keys.
     */
    var needsSync = true

    companion object {
        /**
         * Lazily created singleton; read it through getInstance.
         */
        @JvmField
        var instance: AdSdkRegistry? = null
        /**
         * Monitor that getInstance holds while creating the instance.
         */
        @JvmField
        val lock = Any()
        /**
         * Double-checked creation. The unlocked null check skips locking once the instance exists,
         * and the second check inside the lock stops two threads that both saw null from building
         * two registries.
         */
        @JvmStatic
        fun getInstance(): AdSdkRegistry {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) instance = AdSdkRegistry()
                }
            }
            return instance!!
        }
    }

    /**
     * Order matters: applyConfig reads nativeAdSupport, so loadNativeAdSupport must run before it,
     * and needsSync is recomputed only after its initial true has been passed in.
     */
    init {
        loadNativeAdSupport()
        loadAdSupported()
        loadAdapterConfigs()
        applyConfig(needsSync)
        // Example: if "native_ad_support" was read as {}, length() is 0 and needsSync stays true;
        // a non-empty object sets it to false.
        needsSync = nativeAdSupport == null || nativeAdSupport?.length()!! < 1
        // Default sizes are loaded last and do not feed applyConfig.
        loadDefaultSizes()
    }

    /**
     * Resets SdkInfo state, stores nativeAdSupport as SdkInfo.configJson, records the version of
     * each SDK whose marker class is on the classpath, and finally forwards the config to
     * SdkInfo.applyConfig.
     */
    fun applyConfig(forceUpdate: Boolean) {
        // Captured once so the same object goes to configJson and to SdkInfo.applyConfig.
        val applyCfg = nativeAdSupport
        SdkInfo.nativeJson = null
        SdkInfo.configJson = null
        // Clearing versions first means an SDK whose class is no longer found keeps no old
        // version, and any value stored through setVersion is dropped.
        SdkInfo.versions.clear()
        SdkInfo.configJson = applyCfg

        // Each SDK maps to one class whose presence counts as the SDK being bundled. ADMOB and GAM
        // share a class, as do APPLOVIN and MAX, so both SDKs of each pair are recorded together
        // or not at all.
        val adapters = mapOf(
            AdSdk.ADCOLONY to "com.adcolony.sdk.AdColony",
            AdSdk.ADMOB to "com.google.android.gms.ads.MobileAds",
            AdSdk.APPLOVIN to "com.applovin.sdk.AppLovinSdk",
            AdSdk.CHARTBOOST to "com.chartboost.sdk.Chartboost",
            AdSdk.FACEBOOK to "com.facebook.ads.BuildConfig",
            AdSdk.FYBER to "com.fyber.inneractive.sdk.external.InneractiveAdManager",
            AdSdk.GAM to "com.google.android.gms.ads.MobileAds",
            AdSdk.INMOBI to "com.inmobi.sdk.InMobiSdk",
            AdSdk.IRONSOURCE to "com.ironsource.mediationsdk.utils.IronSourceUtils",
            AdSdk.MAX to "com.applovin.sdk.AppLovinSdk",
            AdSdk.MINTEGRAL to "com.mbridge.msdk.out.MBConfiguration",
            AdSdk.VUNGLE to "com.vungle.warren.BuildConfig",
            AdSdk.XMEDIATOR to "com.etermax.xmediator.core.BuildConfig",
        )

        for ((sdk, adapterClass) in adapters) {
            // Only SDKs found here get an entry in SdkInfo.versions; the others fall back to
            // AdSdk's own version in getVersion.
            if (AdUtils.classExists(adapterClass)) SdkInfo.versions[sdk] = SdkInfo.getVersion(sdk)
        }

        // In direct mediation mode the config is applied only once MibeFen reports the mediation
        // as integrated. A null result from useAsDirectMediation skips it without notice.
        if (SdkInfo.isDirectMediation) {
            MibeFen.useAsDirectMediation()?.let {
                if (it.isMediationIntegrated) {
                    SdkInfo.applyConfig(applyCfg, forceUpdate)
                }
            }

        } else {
            // Outside direct mediation, the config is applied unconditionally.
            SdkInfo.applyConfig(applyCfg, forceUpdate)
        }
    }

    /**
     * Prefers the version recorded by applyConfig or setVersion and falls back to the version
     * property of AdSdk, which may be null.
     */
    fun getVersion(adSdk: AdSdk): String? {
        val version = SdkInfo.versions[adSdk]
        return version ?: adSdk.version
    }

    /**
     * Returns the adapter config object for an SDK and format. It builds the object from that
     * SDK's adSdks config on the first call and serves the cached object afterwards. Unsupported
     * SDKs or formats return null before the cache is written, so they are evaluated again on
     * every call, while MESON NATIVE caches its null result.
     */
    fun getAdapter(sdk: AdSdk?, adFormat: AdFormat?): Any? {
        // Registers the SDK with a null inner map; the put after the when replaces that null with
        // a real map once an adapter is built.
        if (adapterInstances.containsKey(sdk).not()) adapterInstances.put(sdk, null)

        // Uses containsKey rather than a null check, so a cached null adapter counts as a hit
        // instead of being rebuilt.
        if (adapterInstances[sdk]?.containsKey(adFormat) == true)
            return (adapterInstances[sdk] as HashMap<*, *>?)!![adFormat]

        var adapter: Any? = null
        // Native adapters exist for APPLOVIN, INMOBI, MINTEGRAL, GAM, ADMOB and FACEBOOK. MESON
        // maps native to null, and the remaining SDKs return null for it.
        when (sdk) {
            AdSdk.UNITY -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        BannerConfig(
                            getAdSdkConfig(
                                AdSdk.UNITY
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig3(
                            getAdSdkConfig(
                                AdSdk.UNITY
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedConfig3(
                            getAdSdkConfig(
                                AdSdk.UNITY
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.APPLOVIN -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        BannerAdConfig(
                            getAdSdkConfig(
                                AdSdk.APPLOVIN
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.APPLOVIN
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedAdapter2(
                            getAdSdkConfig(AdSdk.APPLOVIN)
                        )

                    AdFormat.NATIVE -> adapter =
                        NativeJsonAdData(
                            getAdSdkConfig(AdSdk.APPLOVIN)
                        )

                    else -> return null
                }
            }

            AdSdk.IRONSOURCE -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        IronSourceBannerConfig(
                            getAdSdkConfig(
                                AdSdk.IRONSOURCE
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        IronSourceInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.IRONSOURCE
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedConfig2(
                            getAdSdkConfig(
                                AdSdk.IRONSOURCE
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.MESON -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        MesonBannerConfig(
                            getAdSdkConfig(
                                AdSdk.MESON
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        MesonInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.MESON
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedConfigParser(
                            getAdSdkConfig(
                                AdSdk.MESON
                            )
                        )

                    // The null is still cached, so later MESON NATIVE calls return null from the
                    // cache.
                    AdFormat.NATIVE -> adapter =
                        null

                    else -> return null
                }
            }

            AdSdk.CHARTBOOST -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        BannerConfig2(
                            getAdSdkConfig(AdSdk.CHARTBOOST)
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig4(
                            getAdSdkConfig(AdSdk.CHARTBOOST)
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedConfig4(
                            getAdSdkConfig(AdSdk.CHARTBOOST)
                        )

                    else -> return null
                }
            }

            AdSdk.INMOBI -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        BannerConfig5(
                            getAdSdkConfig(AdSdk.INMOBI)
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InMobiInterstitialConfig(
                            getAdSdkConfig(AdSdk.INMOBI)
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedAdInfo(
                            getAdSdkConfig(AdSdk.INMOBI)
                        )

                    AdFormat.NATIVE -> adapter =
                        NativeHandle(getAdSdkConfig(AdSdk.INMOBI))

                    else -> return null
                }
            }

            AdSdk.MINTEGRAL -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        WebViewConfig(
                            getAdSdkConfig(
                                AdSdk.MINTEGRAL
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        MaxAdConfig(
                            getAdSdkConfig(
                                AdSdk.MINTEGRAL
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedConfig(
                            getAdSdkConfig(
                                AdSdk.MINTEGRAL
                            )
                        )

                    AdFormat.NATIVE -> adapter =
                        NativeConfig2(
                            getAdSdkConfig(
                                AdSdk.MINTEGRAL
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.GAM -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        GamBannerConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        GamInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        GamRewardedConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    // GAM and ADMOB are the only SDKs here with a REWARDED_INTERSTITIAL adapter.
                    AdFormat.REWARDED_INTERSTITIAL -> adapter =
                        GamRewardedInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    AdFormat.NATIVE -> adapter =
                        GamNativeConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.VUNGLE -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        VungleBannerAdapter(
                            getAdSdkConfig(
                                AdSdk.VUNGLE
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig2(
                            getAdSdkConfig(
                                AdSdk.VUNGLE
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedAdResponse(
                            getAdSdkConfig(
                                AdSdk.VUNGLE
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.ADMOB -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        AdMobBannerConfig(
                            getAdSdkConfig(
                                AdSdk.ADMOB
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        AdMobInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.ADMOB
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        AdMobRewardedConfig(
                            getAdSdkConfig(
                                AdSdk.ADMOB
                            )
                        )

                    // ADMOB native reuses GamNativeConfig, built from the GAM entry of adSdks
                    // rather than the ADMOB one.
                    AdFormat.NATIVE -> adapter =
                        GamNativeConfig(
                            getAdSdkConfig(
                                AdSdk.GAM
                            )
                        )

                    AdFormat.REWARDED_INTERSTITIAL -> adapter =
                        AdMobRewardedInterstitialConfig(
                            getAdSdkConfig(
                                AdSdk.ADMOB
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.FYBER -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        BannerConfig3(
                            getAdSdkConfig(
                                AdSdk.FYBER
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig6(
                            getAdSdkConfig(
                                AdSdk.FYBER
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        FyberRewardedConfig(
                            getAdSdkConfig(
                                AdSdk.FYBER
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.ADCOLONY -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        AdNetworkConfig5(
                            getAdSdkConfig(
                                AdSdk.ADCOLONY
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialAdapter(
                            getAdSdkConfig(
                                AdSdk.ADCOLONY
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        AdColonyRewardedConfig(
                            getAdSdkConfig(
                                AdSdk.ADCOLONY
                            )
                        )

                    else -> return null
                }
            }

            AdSdk.FACEBOOK -> {
                when (adFormat) {
                    AdFormat.BANNER -> adapter =
                        AdFormatConfig(
                            getAdSdkConfig(
                                AdSdk.FACEBOOK
                            )
                        )

                    AdFormat.INTERSTITIAL -> adapter =
                        InterstitialConfig5(
                            getAdSdkConfig(
                                AdSdk.FACEBOOK
                            )
                        )

                    AdFormat.REWARDED -> adapter =
                        RewardedAdConfig(
                            getAdSdkConfig(
                                AdSdk.FACEBOOK
                            )
                        )

                    AdFormat.NATIVE -> adapter =
                        NativeConfig3(
                            getAdSdkConfig(
                                AdSdk.FACEBOOK
                            )
                        )

                    else -> return null
                }
            }

            else -> return null
        }

        // Creates the inner map on the first successful build, then stores the adapter so the next
        // call for this pair is a cache hit.
        if (adapterInstances[sdk] == null) adapterInstances.put(sdk, HashMap())
        adapterInstances[sdk]?.put(adFormat, adapter)
        return adapter
    }

    /**
     * Missing keys default to true. For example, {} marks every SDK as supported, and {"x": false}
     * excludes only the SDK whose lowerCaseName is x. If adSupported is null, the comparison with
     * true fails and every SDK is reported unsupported.
     */
    fun isAdSdkSupported(sdk: AdSdk): Boolean {
        return adSupported?.optBoolean(sdk.lowerCaseName, true) == true
    }

    /**
     * Fills defaultSizes from the "ad_default_size" object, which must hold banner, interstitial
     * and rewarded sub-objects. Each sub-object becomes an AdSize2 built from its height, then its
     * width, with 0 for a missing number.
     */
    fun loadDefaultSizes() {
        var formatConfig: FormatConfig? = defaultSizes
        if (formatConfig == null) {
            defaultSizes = FormatConfig()
            formatConfig = defaultSizes
        }
        try {
            // This local shadows the defaultSizes property, so below it refers to the JSON object,
            // not the FormatConfig.
            val defaultSizes =
                ServiceLocator.secondaryWrapper.getJsonObject("ad_default_size")
            // extras is set before the sizes, so it keeps the raw object even when a missing
            // sub-object triggers the fallback.
            formatConfig!!.extras = defaultSizes
            // If the object or any of the three sub-objects is absent, optJSONObject returns null
            // and the dereference throws NullPointerException, which sends control to the catch.
            formatConfig.bannerConfig =
                AdSize2(
                    defaultSizes!!.optJSONObject("banner").optInt("height"),
                    defaultSizes.optJSONObject("banner").optInt("width")
                )
            formatConfig.interstitialConfig =
                AdSize2(
                    defaultSizes.optJSONObject("interstitial").optInt("height"),
                    defaultSizes.optJSONObject("interstitial").optInt("width")
                )
            formatConfig.rewardedConfig =
                AdSize2(
                    defaultSizes.optJSONObject("rewarded").optInt("height"),
                    defaultSizes.optJSONObject("rewarded").optInt("width")
                )
        } catch (e: NullPointerException) {
            // fallback
            formatConfig!!.bannerConfig = AdSize2(0, 0)
            // The fallback zeroes all three sizes, including any already set in this call. For
            // example, a valid banner is reset to 0 by 0 when only rewarded is missing.
            formatConfig.interstitialConfig = AdSize2(0, 0)
            formatConfig.rewardedConfig = AdSize2(0, 0)
        }
    }

    /**
     * Any read failure leaves an empty object, which isAdSdkSupported treats as every SDK being
     * supported.
     */
    fun loadAdSupported() {
        try {
            adSupported =
                ServiceLocator.secondaryWrapper.getJsonObject("ad_supported")
        } catch (e: Exception) {
            adSupported = JSONObject()
        }
    }

    /**
     * Reads the "adapters" array from the wrapper's config while holding the wrapper's monitor,
     * then parses each element after the lock is released.
     */
    fun loadAdapterConfigs() {
        try {
            val wrapper = ServiceLocator.secondaryWrapper
            val adaptersJson = synchronized(wrapper) {
                // A missing array becomes an empty one, so the loop runs zero times and
                // adapterDetails is left unchanged.
                wrapper.getConfig().optJSONArray("adapters") ?: JSONArray()
            }
            // A JSONException stops the loop and is swallowed, keeping the entries stored before
            // it.
            for (i in 0 until adaptersJson.length()) {
                val details = gson.fromJson(adaptersJson.get(i).toString(), RefAdapterConfigDetails::class.java)
                // Keyed by the parsed adFormat, so a later element for the same format replaces an
                // earlier one.
                adapterDetails[details.adFormat] = details
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Same fallback as loadAdSupported: any exception leaves an empty object, which makes init
     * keep needsSync true.
     */
    fun loadNativeAdSupport() {
        try {
            nativeAdSupport =
                ServiceLocator.secondaryWrapper.getJsonObject("native_ad_support")
        } catch (e: Exception) {
            nativeAdSupport = JSONObject()
        }
    }

    /**
     * Reads the boolean at f.fcs.e inside config3; a missing level at any depth yields false.
     */
    fun isFcsEnabled(): Boolean {
        return try {
            ServiceLocator.secondaryHandler.config3?.optJSONObject("f")?.optJSONObject("fcs")?.
                optBoolean("e", false) ?: false
        } catch (e: JSONException) {
            false // fallback if something goes wrong
        }
    }

    /**
     * Returns the MediationConfig for a format, built from the SDK's mediations entry and cached
     * per SDK and format like getAdapter. Unlike getAdapter, the class depends only on the format.
     * Formats other than the four listed are cached as null instead of being evaluated again.
     */
    fun getEventAdapter(sdk: AdSdk?, adFormat: AdFormat): MediationConfig? {
        if (eventAdapters.containsKey(sdk).not()) eventAdapters.put(sdk, null)

        if (eventAdapters[sdk]?.containsKey(adFormat) == true)
            return (eventAdapters[sdk] as HashMap<*, *>?)!![adFormat] as MediationConfig?

        var adapter: MediationConfig? = null
        when (adFormat) {
            AdFormat.BANNER -> adapter =
                BannerAdResponse(
                    getMediationConfig(sdk)
                )

            AdFormat.INTERSTITIAL -> adapter =
                InterstitialNetworkConfig(
                    getMediationConfig(sdk)
                )

            AdFormat.REWARDED -> adapter =
                RewardedAdConfig2(
                    getMediationConfig(sdk)
                )

            AdFormat.NATIVE -> adapter =
                NativeConfig(
                    getMediationConfig(sdk)
                )

            else -> {}
        }

        // Creates the inner map on first use, then caches the result, including a null one.
        if (eventAdapters[sdk] == null) eventAdapters.put(sdk, HashMap())
        eventAdapters[sdk]?.put(adFormat, adapter)
        return adapter
    }

    /**
     * An empty version is ignored, so it cannot overwrite a detected one; a stored value lasts
     * until the next applyConfig clears SdkInfo.versions.
     */
    fun setVersion(sdk: AdSdk, version: String) {
        if (TextUtils.isEmpty(version)) return
        SdkInfo.versions[sdk] = version
    }

    /**
     * Returns config3.adSdks[sdk.lowerCaseName]. It returns null when config3 is null, has no
     * adSdks, lacks that SDK, or holds adSdks as a non-object, because getJSONObject then throws
     * JSONException. Because of the !!, sdk must be non-null whenever adSdks exists.
     */
    fun getAdSdkConfig(sdk: AdSdk?): JSONObject? {
        return try {
            val config = ServiceLocator.secondaryHandler.config3
            if (config?.has("adSdks") == true) {
                config.getJSONObject("adSdks").optJSONObject(sdk!!.lowerCaseName)
            } else null
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Same lookup as getAdSdkConfig, but in the mediations section, with the same null cases and
     * the same non-null sdk requirement.
     */
    fun getMediationConfig(sdk: AdSdk?): JSONObject? {
        return try {
            val config = ServiceLocator.secondaryHandler.config3
            if (config?.has("mediations") == true) {
                config.getJSONObject("mediations").optJSONObject(sdk!!.lowerCaseName)
            } else null
        } catch (e: JSONException) {
            null
        }
    }

}

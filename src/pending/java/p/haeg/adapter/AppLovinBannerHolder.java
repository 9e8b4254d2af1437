/*
 * Extracts the JSON description and the HTML tag of a banner ad by searching the ad object graph
 * with reflection helpers configured by BannerAdConfig. Once adJson is found, later parseBanner
 * calls return at once, and getPayload hands that JSON to callers. The tag search runs only after
 * the JSON has been found.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class AppLovinBannerHolder implements AdPayload<Object> {


    public final BannerAdConfig config;
    public final AdSdk sdk;
    public String tag;
    public String adId;
    public JSONObject adJson;

    public AppLovinBannerHolder(BannerAdConfig bannerConfig, AdSdk sdk) {
        this.config = bannerConfig;
        this.sdk = sdk;
    }


    public final void parseBanner(WeakReference<Object> adRef) {
        if (adJson != null) {
            return;
        }

        // Nothing is parsed when the AppLovinAd class is absent from the app.
        if (!AdUtils.classExists("com.applovin.sdk.AppLovinAd")) {
            return;
        }

        AppLovinAd ad = TypedObjectSearch.find(AdPlacement.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, adRef.get(), 9);

        adJson = JsonObjectSearch.findJsonObject(AdPlacement.APPLOVIN_BANNER_JSON, ad, config.tagConfig.getMe(), config.tagConfig.getKeys(), config.tagConfig.getActualMd(sdk, AdFormat.BANNER));

        if (adJson != null) {
            adId = adJson.optString("ad_id");

            ReflectionResult result = ObjectSearch3.findInternal(AdPlacement.APPLOVIN_BANNER_TAG, adRef.get(), config.htmlConfig.getKey(), false, config.htmlConfig.getMl(), config.htmlConfig.getActualMd(sdk, AdFormat.BANNER));
            if (result != null) {
                // The tag is kept only when it is non-empty and does not contain the configured
                // reg substring.
                if (!TextUtils.isEmpty((CharSequence) result.value)) {
                    if (!((String) result.value).contains(config.htmlConfig.getReg())) {
                        tag = (String) result.value;
                    }
                }
            }
        }
    }

    @Override
    public final Object getPayload() {
        return adJson;
    }
}

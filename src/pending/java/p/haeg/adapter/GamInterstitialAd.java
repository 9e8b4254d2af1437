/*
 * Holds a GAM interstitial and extracts its creative id and ad tag, caching both. The creative id
 * comes from the GAM value in AdViewInfo or, failing that, from a tag string found through the
 * config and cut with the configured regex. The tag comes from a JSON object found by
 * ReflectionJsonFinder. refresh reseeds the id and clears the tag; destroy clears both and the
 * AdViewInfo.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class GamInterstitialAd extends BaseAdView2 {
    public final AdViewInfo adInfo;
    public String cachedValue;
    public String cachedCreativeId;
    public final GamInterstitialConfig gamConfig;

    public GamInterstitialAd(Object adObject, AdViewInfo adInfo, GamInterstitialConfig gamConfig) {
        viewRef = new WeakReference<>(adObject);
        this.adInfo = adInfo;
        this.gamConfig = gamConfig;
    }

    @Override
    public void refresh(Object adObject) {
        // Takes the GAM-specific value from AdViewInfo as the creative id and drops the cached
        // tag, so the next getAdTag searches again.
        cachedCreativeId = adInfo.getSdkValue(adInfo.sdk, AdSdk.GAM);
        cachedValue = null;
    }

    @Override
    public String getCreativeId(Object adView) {
        // An empty cached id counts as missing, so the lookup is retried.
        if (!TextUtils.isEmpty(cachedCreativeId)) {
            return cachedCreativeId;
        }
        String creativeId = gamConfig.findTagString(adView, adInfo.sdk, AdFormat.INTERSTITIAL);
        if (creativeId != null) {
            Matcher matcher = Pattern.compile(gamConfig.creativeIdDetails.getReg()).matcher(creativeId);
            // Keeps the text after the first '=' in the first regex match. For example, a match
            // "crid=12345" yields "12345". A match without '=', or no match, caches null.
            cachedCreativeId = matcher.find() && matcher.group(0) != null && matcher.group(0).split("=").length > 1 ? matcher.group(0).split("=")[1] : null;
        }
        return cachedCreativeId;
    }

    @Override
    public String getAdTag() {
        String value;
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        JSONObject jsonTag = ReflectionJsonFinder.findJsonObject(AdPlacement.GAM_INTERSTITIAL_JSON,
                getAdView(), gamConfig.tagDetails.getMe(), gamConfig.tagDetails.getKeys(),
                gamConfig.tagDetails.getActualMd(adInfo.sdk, AdFormat.INTERSTITIAL));
        // When no JSON object is found, the method returns null without caching, so later calls
        // search again.
        if (jsonTag == null) {
            return null;
        }
        // With null as the default, a missing key leaves the cache null and the next call repeats
        // the search.
        value = jsonTag.optString(gamConfig.tagDetails.getValue(), null);
        cachedValue = value;
        return value;
    }
    @Override
    public String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public String getAdSlotKey() {
        return adInfo.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adInfo.sdk;
    }

    @Override
    public String getMarkupUrl() {
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        cachedCreativeId = null;
        cachedValue = null;
        adInfo.clear();
    }

    @Override
    public AdPayload getState() {
        return null;
    }

    @Override
    public void initConfig() {
    }

    @Override
    public AdSdk getNetworkSdk() {
        return AdSdk.GAM;
    }

    @Override
    public AdSize2 createAdInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }
}

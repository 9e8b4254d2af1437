/*
 * Supplies identifiers for an AdMob interstitial. The ad unit id, token and SDK come straight from
 * the given AdViewInfo. The ad id and the markup are extracted from the held ad object using the
 * supplied config and are cached in two fields. collectAdData seeds the ad id cache from the info
 * and clears the markup cache, and destroy clears both caches and the info.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Parses and caches AdMob interstitial identifiers.
 */
public final class AdMobInterstitialData extends BaseAdView2 {
    public final AdViewInfo adData;

    public final AdMobInterstitialConfig adSource;

    /**
     * Cache for extractAdId. Null or empty means the id has not been found yet, so the next call
     * searches again.
     */
    public String cachedAdId;

    /**
     * Cache for getMarkup, with the same rule: null or empty means look up again.
     */
    public String cachedJsonAdId;


    public AdMobInterstitialData(
            Object adObject,
            AdViewInfo adData,
            AdMobInterstitialConfig config) {
        viewRef = new WeakReference<>(adObject);
        this.adData = adData;
        adSource = config;
    }

    @Override
    public String getAdUnitId() {
        return adData.adUnitId;
    }

    @Override
    public String getToken() {
        return adData.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adData.sdk;
    }

    @Override
    public AdFormatInfo createFormatInfo() {
        return new AdFormatInfo(AdFormat.INTERSTITIAL);
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.ADMOB;
    }

    @Override
    public void destroy() {
        super.destroy();
        cachedAdId = null;
        cachedJsonAdId = null;
        adData.clear();
    }

    @Override
    public void collectAdData(Object rendererReference) {
        // If the info already carries an AdMob value for this SDK, extractAdId returns it without
        // searching the ad data.
        cachedAdId = adData.getSdkValue(adData.sdk, AdSdk.ADMOB);
        cachedJsonAdId = null;
    }

    @Override
    public String extractAdId(Object adObject) {
        if (!TextUtils.isEmpty(cachedAdId)) {
            return cachedAdId;
        }

        // The held ad is preferred; the argument is used only when the weak reference is empty.
        Object targetObject = getAdObject() != null ? getAdObject() : adObject;

        String interstitialData = adSource.extractAdString(targetObject, adData.sdk, AdFormat.INTERSTITIAL);

        String result = null;
        if (interstitialData != null) {
            String regexTagRaw = adSource.regexDetails.getReg();
            Pattern regexTag = Pattern.compile(regexTagRaw);
            // Each pass matches the same unchanged string, so the first pass decides the result: a
            // match ends the loop, and with no match the same search repeats until tries goes past
            // 10.
            int tries = 0;
            // Up to 11 attempts to locate the id pattern in the ad data
            while (tries <= 10) {
                Matcher match = regexTag.matcher(interstitialData);
                tries++;
                if (match.find()) {
                    match = regexTag.matcher(interstitialData);
                    if (match.find()) {
                        String data = match.group(0);
                        if (data != null) {
                            // The id is the text between the first and second '=' of the match;
                            // for example, the match "id=abc" gives "abc".
                            String[] idArr = data.split("=");
                            result = idArr[1];
                            break;
                        }
                    }
                    break;
                }
            }
            // Stored even when null; since null counts as empty, the next call searches again.
            cachedAdId = result;
        }

        return cachedAdId;
    }

    @Override
    public String getMarkup() {
        if (!TextUtils.isEmpty(cachedJsonAdId)) {
            return cachedJsonAdId;
        }

        // Looks for a JSON object inside the held ad, guided by the config's json details for this
        // SDK and the interstitial format.
        JSONObject jsonContainer = ReflectionJsonFinder.findJsonObject(
                AdPlacement.ADMOB_INTERSTITIAL_JSON,
                getAdObject(),
                adSource.jsonDetails.getMe(),
                adSource.jsonDetails.getKeys(),
                adSource.jsonDetails.getActualMd(adData.sdk, AdFormat.INTERSTITIAL)
        );

        if (jsonContainer != null) {
            // With a null fallback, a missing key yields null, which leaves the cache empty so the
            // lookup is repeated on the next call.
            cachedJsonAdId = jsonContainer.optString(adSource.jsonDetails.getValue(), null);
            return cachedJsonAdId;
        }

        return null;
    }

    @Override
    public void refreshSettings() {

    }

    @Override
    public AdPayload getAdPayload() {
        return null;
    }

    @Override
    public String getRequestId() {
        return null;
    }
}

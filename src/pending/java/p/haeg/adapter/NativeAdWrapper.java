/*
 * Extracts data from a Google native ad by reflection. fetchAdData finds a JSON object inside the
 * ad's object graph using the data source's reflection id and the GAM native config, keeps it as
 * the payload, and records whether it holds a VAST video. resolveNativeAd gets a matched value
 * from a Google native ad, or from one found inside an AppLovin MaxAd, by running the config's
 * regex over the string that the config's getMatch produces. Both results are cached in fields, so
 * repeat calls reuse them.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdWrapper implements AdPayload<Object> {

    /**
     * The sdk for which this family of objects specialize
     */
    public final AdSdk adSdk;

    /**
     * The data source from whom we try to extract the ad data
     */
    public final AdmobGamNativeAdReflectionIds dataSource;

    public GamNativeConfig adConfig;

    public String matchedValue;

    public JSONObject adData;

    public boolean hasVideo;

    public final AdFormat adFormat;

    public NativeAdWrapper(@NonNull AdSdk adSdk, @NonNull AdFormat adFormat, AdmobGamNativeAdReflectionIds dataSource) {
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.adConfig = (GamNativeConfig) AdConfigManager.getInstance().getConfig(AdSdk.GAM, AdFormat.NATIVE);
        this.dataSource = dataSource;
    }

    /**
     * The parameter shadows the field: the field supplies the reflection id, and the weak
     * reference supplies the object searched. Once adData is set, later calls return at once; a
     * null search result leaves adData null, so the next call searches again.
     */
    public final void fetchAdData(WeakReference<Object> dataSource) {

        if (adData != null) {
            return;
        }

        adData = ReflectionJsonFinder.findJsonObject(this.dataSource.jsonReflectionId, dataSource.get(), adConfig.nativeSettings.getMe(), adConfig.nativeSettings.getKeys(), adConfig.nativeSettings.getActualMd(adSdk, adFormat));

        if (adData == null) {
            return;
        }

        // hasVideo is true only when a "video" object exists and contains "vast_xml". If "video"
        // is present but not an object, getJSONObject throws, and hasVideo keeps its previous
        // value, which is false on the first call.
        try {
            hasVideo =
                    adData.has("video")
                            && adData.getJSONObject("video").has("vast_xml");
        } catch (JSONException e) {
            Logger logger = SdkLogger.logger;
        }

    }

    @Override
    public final Object getPayload() {
        return adData;
    }

    /**
     * Returns the cached match when it is non-empty. Otherwise it extracts directly from a Google
     * native object, or for a MaxAd first searches inside it for a Google ad and falls back to the
     * MaxAd itself. Any other object type yields the current matchedValue, which may be null.
     */
    public final String resolveNativeAd(Object nativeObj) {

        if (!TextUtils.isEmpty(matchedValue)) {
            return matchedValue;
        }

        final boolean isNativeAdLoaded = AdUtils.classExists("com.google.android.gms.ads.nativead.NativeAd");
        final boolean isCustomAdLoaded = AdUtils.classExists("com.google.android.gms.ads.nativead.NativeCustomFormatAd");

        // The class checks come first, and && short-circuits, so the Google types are tested with
        // instanceof only when at least one of them is present.
        boolean shouldTryLoadOriginalAd = (isNativeAdLoaded || isCustomAdLoaded) && (nativeObj instanceof NativeAd || nativeObj instanceof NativeCustomFormatAd);

        if (shouldTryLoadOriginalAd) {
            extractMatch(nativeObj);
        } else if (AdUtils.classExists("com.applovin.mediation.MaxAd") && nativeObj instanceof MaxAd) {
            // NativeAd is preferred. The custom-format search runs only when this branch's
            // conditions fail, not when its search finds nothing.
            if (isNativeAdLoaded && dataSource.objectReflectionId != null) {
                NativeAd admobNativeAd = (NativeAd) ObjectSearch2.find(dataSource.objectReflectionId, NativeAd.class, nativeObj, adConfig.searchDepth);
                if (admobNativeAd != null) {
                    nativeObj = admobNativeAd;
                }
            } else if (isCustomAdLoaded && dataSource.customObjectReflectionId != null) {
                NativeCustomFormatAd admobNativeCustomAd = (NativeCustomFormatAd) ObjectSearch2.find(dataSource.customObjectReflectionId, NativeCustomFormatAd.class, nativeObj, adConfig.searchDepth);
                if (admobNativeCustomAd != null) {
                    nativeObj = admobNativeCustomAd;
                }
            }
            // When neither search finds an object, extraction runs on the MaxAd itself.
            extractMatch(nativeObj);
        }
        return matchedValue;
    }

    /**
     * A null string from getMatch leaves matchedValue as it was, so an earlier match survives a
     * failed extraction.
     */
    public final void extractMatch(Object nativeAdLoaded) {
        String extractMatch = adConfig.getMatch(nativeAdLoaded, adSdk, AdFormat.NATIVE);
        if (extractMatch != null) {
            Pattern pattern = Pattern.compile(adConfig.matchSettings.getReg());
            Matcher matcher = pattern.matcher(extractMatch);
            // The value is the text between the first and second '=' of the first regex match. For
            // example, a match of "id=abc" gives "abc", and "id=a=b" gives "a". No match, or a
            // match without '=', sets matchedValue to null.
            matchedValue = matcher.find() && matcher.group(0) != null && matcher.group(0).split("=").length > 1 ? matcher.group(0).split("=")[1] : null;
        }
    }
}

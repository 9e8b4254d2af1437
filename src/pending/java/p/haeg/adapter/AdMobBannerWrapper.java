/*
 * Wraps an AdMob banner for inspection, holding the view only weakly and reading identifiers from
 * the AdViewInfo given at construction. On load, onAdLoaded takes the ad id from the configured
 * SDK value and falls back to a regex over the response payload. It then drops the cached JSON
 * value and reads it again with a reflective search that starts from the view. destroy releases
 * the listener, the reference and the config, and after that any accessor that reads adConfig
 * finds it null.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdMobBannerWrapper extends ProviderContainer {

    /**
     * Held weakly so that this wrapper does not keep the banner view alive; getAdView returns null
     * once the view is collected.
     */
    public final WeakReference<Object> viewRef;
    public String adId;
    public String cachedJsonValue;
    public AdViewInfo adConfig;
    public final AdMobBannerConfig payloadHolder;

    public AdMobBannerWrapper(Object viewObject, AdViewInfo adViewInfo, AdMobBannerConfig configHolder) {
        viewRef = new WeakReference<>(viewObject);
        this.adConfig = adViewInfo;
        this.payloadHolder = configHolder;
    }

    @Override
    public String getAdUnitId() {
        return adConfig.adUnitId;
    }

    @Override
    public String getToken() {
        return adConfig.token;
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onAdLoaded(Object payload) {
        // Resetting from the config first means resolveAdId scans the payload only when the
        // configured value is empty.
        adId = adConfig.getSdkValue(adConfig.sdk, AdSdk.ADMOB);
        if (payload != null) {
            resolveAdId(payload);
        }
        // Cleared so that resolveJsonValue searches again instead of returning the value from an
        // earlier load.
        cachedJsonValue = null;
        resolveJsonValue();
    }

    @Override
    public String resolveAdId(Object response) {
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        } else {
            String payload = payloadHolder.getPayload(response, adConfig.sdk, AdFormat.BANNER);
            // With no payload string, adId keeps its earlier empty or null value.
            if (payload != null) {
                Pattern pattern = Pattern.compile(payloadHolder.regexConfig.getReg());
                final Matcher matcher = pattern.matcher(payload);
                // Only the first match is used, and it must contain at least one "="; a match such
                // as "a=b=c" gives "b".
                if (matcher.find() && matcher.group(0) != null && matcher.group(0).split("=").length > 1) {
                    // The value follows the first "="; for example "id=abc" gives "abc".
                    adId = matcher.group(0).split("=")[1];

                } else {
                    adId = null;
                }
            }
        }
        return adId;
    }

    @Override
    public String resolveJsonValue() {

        // Only a non-empty cached value skips the search, so an empty string is looked up again.
        if (!TextUtils.isEmpty(cachedJsonValue)) {
            return cachedJsonValue;
        }

        // The search starts from the live view; if the view has been collected, the lookup
        // receives null.
        JSONObject result = ReflectionJsonFinder.findJsonObject(
                AdPlacement.ADMOB_BANNER_JSON,
                viewRef.get(),
                payloadHolder.jsonConfig.getMe(),
                payloadHolder.jsonConfig.getKeys(),
                payloadHolder.jsonConfig.getActualMd(adConfig.sdk, AdFormat.BANNER)
        );

        if (result == null) {
            return null;
        } else {
            // A missing key stores null in the cache, so the next call searches again.
            cachedJsonValue = result.optString(payloadHolder.jsonConfig.getValue(), null);
            return cachedJsonValue;
        }
    }

    @Override
    public AdSdk getSdkType() {
        return adConfig.sdk;
    }

    @Override
    public void destroy() {
        // Only a ViewGroup has its hierarchy listener removed and its weak reference cleared;
        // other view objects keep their reference.
        if (viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) viewRef.get();
            container.setOnHierarchyChangeListener(null);
            viewRef.clear();
        }
        this.adId = null;
        this.cachedJsonValue = null;
        this.adConfig.clear();
        this.adConfig = null;
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public AdPayload getPayload() {
        return null;
    }

    @Override
    public void clearRefs() {

    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.ADMOB;
    }

    @Override
    public String getAdNetworkLabel() {
        return null;
    }

    @Override
    public AdSize2 createFormatInfo() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public Object getAdView() {
        return viewRef.get();
    }

    @Override
    public ViewGroup getViewGroup() {
        // Reads the ad object from the config rather than from viewRef, and returns null when it
        // is not a ViewGroup.
        return adConfig.getAdObject() instanceof ViewGroup ? (ViewGroup) adConfig.getAdObject() : null;
    }
}

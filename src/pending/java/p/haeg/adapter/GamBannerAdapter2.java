/*
 * Supplies banner data for one ad object held through a weak reference. The unit id is read from a
 * config-selected details string, and the ad id from a JSON object found on the ad object. Both
 * ids are computed on first use and cached. refresh replaces the unit id and drops the ad id, and
 * release clears both along with the shared state.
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

public final class GamBannerAdapter2 extends AdDataProvider {

    public final WeakReference<Object> adRef;
    public String cachedUnitId;
    public String cachedAdId;
    public final AdViewInfo adState;
    public final BannerAdConfig adConfig;

    public GamBannerAdapter2(Object obj, AdViewInfo state, BannerAdConfig config) {
        adRef = new WeakReference<>(obj);
        adState = state;
        adConfig = config;
    }

    @Override
    public final AdSize2 getAdSize() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public final AdSdk getAdNetwork() {
        return AdSdk.GAM;
    }

    @Override
    public final String resolveUnitId(Object adLoader) {
        // An empty cached string counts as missing, so the lookup runs again.
        if (!TextUtils.isEmpty(cachedUnitId)) {
            return cachedUnitId;
        }
        String details = adConfig.findDetails(adLoader, adState.sdk, AdFormat.BANNER);
        // With no details string, the cache is left as it was and returned unchanged.
        if (details != null) {
            Pattern p = Pattern.compile(adConfig.unitIdDetails.getReg());
            Matcher m = p.matcher(details);
            String value = null;
            // A match without "=", e.g. "42", leaves value null. Null is then cached, so the next
            // call searches again.
            if (m.find()) {
                if (m.group(0) != null && m.group(0).split("=").length > 1) {
                    // Takes the text after the first "=" of the match, e.g. "unit=42" gives "42".
                    value = m.group(0).split("=")[1];
                }
            }
            cachedUnitId = value;
        }
        return cachedUnitId;
    }

    @Override
    public final String resolveAdId() {
        if (!TextUtils.isEmpty(cachedAdId)) {
            return cachedAdId;
        }
        JSONObject jsonObject = ReflectionJsonFinder.findJsonObject(AdPlacement.GAM_BANNER_JSON, adRef.get(), adConfig.jsonDetails.getMe(), adConfig.jsonDetails.getKeys(), adConfig.jsonDetails.getActualMd(adState.sdk, AdFormat.BANNER));
        if (jsonObject == null) {
            return null;
        }
        // A JSON object without the configured key caches null, so later calls repeat the
        // reflection search.
        cachedAdId = jsonObject.optString(adConfig.jsonDetails.getValue(), null);
        return cachedAdId;
    }

    @Override
    public final String getAdUnitId() {
        return adState.adUnitId;
    }

    @Override
    public final String getToken() {
        return adState.token;
    }

    @Override
    public final AdSdk getMediationSdk() {
        return adState.sdk;
    }

    @Override
    public final void refresh(Object o) {
        // The unit id comes from the state rather than from the regex, and clearing the ad id
        // makes the next resolveAdId search again.
        cachedUnitId = adState.getSdkValue(adState.sdk, AdSdk.GAM);
        cachedAdId = null;
    }

    @Override
    public final void onActivityChanged(Activity currentActivity) {
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final AdPayload getAdPayload() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final ViewGroup getAdView() {
        // Reads the ad object from the state, not from the weak reference, and returns null when
        // that object is not a view group.
        return adState.getAdObject() instanceof ViewGroup ? (ViewGroup) adState.getAdObject() : null;
    }

    @Override
    public final void stop() {
    }

    @Override
    public final Object getAdObject() {
        return adRef.get();
    }

    @Override
    public final void release() {
        // Only a view group referent has its hierarchy listener removed and the reference cleared;
        // any other referent stays reachable through adRef.
        if (adRef.get() != null && adRef.get() instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) adRef.get();
            container.setOnHierarchyChangeListener(null);
            adRef.clear();
        }
        cachedUnitId = null;
        cachedAdId = null;
        adState.clear();
    }
}

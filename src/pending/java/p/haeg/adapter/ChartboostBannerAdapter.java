/*
 * Wraps a Chartboost banner for the provider container, holding the ad weakly and reading the unit
 * id, placement token and SDK type from the session. The key is found in two steps: onAdLoaded
 * asks the session for a Chartboost value, and resolveKey returns that value when it is non-empty.
 * Otherwise resolveKey searches the ad object by reflection against the configured network details
 * and caches the first value it extracts. destroy clears both the weak reference and the session.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChartboostBannerAdapter extends ProviderContainer {
    /**
     * Held weakly so the banner can be collected; getAd returns null once that happens.
     */
    public final WeakReference<Object> adRef;
    public final AdViewInfo session;
    public final BannerConfig2 config;
    /**
     * Written by onAdLoaded and resolveKey; while it is null or empty, each resolveKey call runs
     * the reflection search again.
     */
    public String cachedKey;

    public ChartboostBannerAdapter(Object ad, AdViewInfo session, BannerConfig2 config) {
        adRef = new WeakReference<>(ad);
        this.session = session;
        this.config = config;
    }

    @Override
    public void onAdLoaded(Object ad) {
        cachedKey = session.getSdkValue(session.sdk, AdSdk.CHARTBOOST);
    }

    @Override
    public String resolveKey(Object ad) {
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }
        String result = null;
        try {
            // search the ad object for the first configured key that yields a value
            for (RefStringConfigAdNetworksDetails details : (ArrayList<RefStringConfigAdNetworksDetails>) config.adNetworkDetails) {
                String key = details.getKey();
                Integer ml = details.getMl();
                ReflectionResult found;
                // A detail with an empty key gets no reflection search and leaves result
                // unchanged.
                if (TextUtils.isEmpty(key)) {
                    found = null;
                } else {
                    // The key's length is passed next to the key itself, so a 6-character key
                    // passes 6, together with the detail's ml value.
                    found = ReflectionSearch.find(AdPlacement.CHARTBOOST_BANNER_CID, ad, key, true, Integer.valueOf(key.length()), ml);
                }
                if (found != null) {
                    Object value = found.value;
                    // A match whose value is null moves on to the next detail.
                    if (value == null) {
                        continue;
                    }
                    // The found value is cast to String and run through extractValue with the
                    // detail's reg; a null or empty result goes on to the next detail.
                    String extracted = config.extractValue((String) value, details.getReg());
                    if (extracted != null && !extracted.isEmpty()) {
                        result = extracted;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // keep the key found so far
        }
        // result is assigned only just before the break, so after an exception it is still null;
        // that null is cached, and the next call searches again.
        cachedKey = result;
        return cachedKey;
    }

    @Override
    public String getAdUnitId() {
        return session.adUnitId;
    }

    @Override
    public String getPlacementName() {
        return session.token;
    }

    @Override
    public AdSdk getSdkType() {
        return session.sdk;
    }

    @Override
    public void destroy() {
        adRef.clear();
        session.clear();
    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public Object getAd() {
        return adRef.get();
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getResponseId() {
        return null;
    }

    @Override
    public ViewGroup getAdView() {
        // The session's ad object is returned only when it is a ViewGroup; any other object gives
        // null.
        return session.getAdObject() instanceof ViewGroup ? (ViewGroup) session.getAdObject() : null;
    }

    @Override
    public AdSize2 getFormatInfo() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public AdPayload getAdData() {
        return null;
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void attachActivity(Activity activity) {

    }


}

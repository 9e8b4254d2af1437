/*
 * Describes an AdColony interstitial to the base ad-view machinery. The constructor keeps the ad
 * instance weakly and builds an AdConfig from format, scope and placement. parseMetadata runs
 * ObjectJsonSearch.find on the native ad to obtain a JSONObject, then copies
 * info.metadata.raw_ad_creative_id into that AdConfig, which getCreativeId and getMetadata later
 * expose. Identity getters read the AdInfo wrapper, and destroy clears both the base state and
 * that wrapper.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class AdColonyAd extends BaseAdView2 {

    public final AdInfo adWrapper;
    public final AdConfig metadataHolder;

    public AdColonyAd(AdPlacement id, Object instance, AdInfo wrapper, AdFormat adFormat, AdScope scope) {
        this.viewRef = new WeakReference<>(instance);
        this.adWrapper = wrapper;
        metadataHolder = new AdConfig(adFormat, scope, id);
    }

    @Override
    public final void parseMetadata(Object nativeAd) {
        AdConfig holder = metadataHolder;
        // The ad is read once through a weak reference into target, so an ad that has already been
        // collected skips the search and leaves adJson null.
        Reference<Object> reference = new WeakReference<>(nativeAd);
        RefJsonConfigAdNetworksDetails details = holder.config.metadataDetails;
        Object target = reference.get();
        Integer me = details.getMe();
        String[] keys = details.getKeys();
        Integer actualMd = details.getActualMd(AdSdk.ADCOLONY, holder.adFormat);
        JSONObject adJson = null;
        if (target != null) {
            VisitedObjects<Object> visited = new VisitedObjects<>();
            try {
                // An unset me falls back to 0 and an unset depth value falls back to 50. A new
                // visited set and an empty stack mean each call searches from scratch.
                SearchResult result = ObjectJsonSearch.find(target, me != null ? me.intValue() : 0, keys, visited, new SafeStack<FieldSignature>(), "",
                        actualMd != null ? actualMd.intValue() : 50, 0);
                if (result != null) {
                    adJson = (JSONObject) result.value;
                }
            } catch (IllegalAccessException e) {
                // the creative id stays unknown
            } finally {
                // Clearing in finally drops the visited references even when the search throws.
                visited.clear();
            }
        }
        // Each level is read with optJSONObject, so a missing info or metadata object leaves
        // creativeId unchanged instead of throwing.
        if (adJson != null) {
            JSONObject info = adJson.optJSONObject("info");
            if (info != null) {
                JSONObject metadata = info.optJSONObject("metadata");
                if (metadata != null) {
                    // optString yields an empty string when the key is absent, so a parsed ad
                    // without the id stores an empty string rather than null.
                    holder.creativeId = metadata.optString("raw_ad_creative_id");
                }
            }
        }
    }

    @Override
    public final String getCreativeId(Object adObject) {
        // The creative id is null until parseMetadata sets it, so callers get an empty string in
        // that case. The adObject argument is not consulted.
        String creativeId = metadataHolder.creativeId;
        return creativeId == null ? "" : creativeId;
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final AdSdk getNetwork() {
        return AdSdk.ADCOLONY;
    }

    @Override
    public final String getAdUnitId() {
        String adUnitId = adWrapper.adUnitId;
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String getPlacementId() {
        return adWrapper.placementId;
    }

    @Override
    public final String getPlacementName() {
        return null;
    }

    @Override
    public final AdSize2 getAdFormat() {
        // The format is always interstitial, whatever AdFormat the constructor received.
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

    @Override
    public final String getAdSubtype() {
        return null;
    }

    @Override
    public final AdSdk getSdkType() {
        return adWrapper.sdk;
    }

    @Override
    public final AdPayload getMetadata() {
        return metadataHolder;
    }

    @Override
    public final void destroy() {
        super.destroy();
        adWrapper.clear();
    }
}

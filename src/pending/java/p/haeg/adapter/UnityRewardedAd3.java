/*
 * Wraps a Unity rewarded ad and reads its creative id and tag through a UnityRewardedAdapter2,
 * which holds the cached values and the Unity rewarded config. getCreativeId and refresh both ask
 * that state to fetch the id, from the given object or from the held view reference. getAdTag
 * searches the ad view once, caches the cleaned tag and reads the tag details from the config that
 * initConfig sets.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class UnityRewardedAd3 extends BaseAdView2 {
    public final UnityRewardedAdapter2 unityState;
    public final AdViewInfo adInfo;

    public UnityRewardedAd3(Object adObject, AdViewInfo adInfo) {
        viewRef = new WeakReference<>(adObject);
        this.adInfo = adInfo;
        this.unityState = new UnityRewardedAdapter2(adInfo.sdk);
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
    public void initConfig() {
        unityState.config = (UnityRewardedConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.UNITY, AdFormat.REWARDED);
    }

    @Override
    public String getMarkupUrl() {
        return null;
    }

    @Override
    public String getCreativeId(Object adObject) {
        // Fetches from the object passed in rather than the held view, wrapping it in a new weak
        // reference, then returns whatever id the state now holds.
        unityState.fetchCid(new WeakReference<>(adObject));
        return unityState.parsedCid;
    }

    @Override
    public void refresh(Object adObject) {
        // Uses the held weak view reference, so the fetch works on the view given at construction.
        unityState.fetchCid(viewRef);
    }

    @Override
    public String getAdTag() {
        Object adView = getAdView();
        String tag;
        // A non-empty cached tag skips the search; an empty one is searched again.
        if (!TextUtils.isEmpty(unityState.tag)) {
            tag = unityState.tag;
        } else {
            ReflectionResult result = ObjectSearch3.findFirst(AdPlacement.UNITY_REWARDED_TAG, adView,
                    unityState.config.tagDetails.getKey(), false, unityState.config.tagDetails.getMl(),
                    unityState.config.tagDetails.getActualMd(unityState.mediationSdk, AdFormat.REWARDED));
            // replaceFirst removes the first regex match; for example, a regex "^x:" turns "x:abc"
            // into "abc". The cleaned tag is cached, and a miss returns null without caching.
            tag = result == null ? null
                    : (unityState.tag = ((String) result.value).replaceFirst(unityState.config.tagDetails.getReg(), ""));
        }
        return tag;
    }

    @Override
    public void destroy() {
        super.destroy();
        // destroy clears the id fields but leaves any cached tag in the state.
        unityState.cidResponse = null;
        unityState.parsedCid = null;
        adInfo.clear();
    }

    @Override
    public AdPayload getState() {
        return unityState;
    }

    @Override
    public AdSdk getNetworkSdk() {
        return AdSdk.UNITY;
    }

    @Override
    public AdSize2 createAdInfo() {
        return new AdSize2(AdFormat.REWARDED);
    }
}

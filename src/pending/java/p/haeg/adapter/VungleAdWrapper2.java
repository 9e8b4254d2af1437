/*
 * Adapts a Vungle interstitial ad to AdCallbackProvider. Ids come from the configured AdViewInfo
 * and from a VungleAdWrapper helper that looks them up through the current activity. notifyLoaded
 * starts the helper's search for the advertisement, and the later getters either prefer configured
 * values or ask the helper using the activity. destroy drops the helper's advertisement and clears
 * the config.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class VungleAdWrapper2 extends BaseAdView2 implements AdCallbackProvider {

    public final AdViewInfo networkConfig;
    public final VungleAdWrapper adHelper;

    public VungleAdWrapper2(Object advertisementInstance, AdViewInfo adViewInfo, VungleAdWrapper adWrapper) {
        this.viewRef = new WeakReference<>(advertisementInstance);
        this.networkConfig = adViewInfo;
        this.adHelper = adWrapper;
    }

    @Override
    public void notifyLoaded(Object adObject) {
        // Without an activity there is nothing to search, so the call does nothing.
        if (getActivity() == null) return;
        WeakReference<Object> activityRef = new WeakReference<>(getActivity());
        adHelper.findAdvertisement(activityRef);
    }

    @Override
    public String resolveAdUrl(Object adObject) {
        // A non-empty configured Vungle value wins; otherwise the helper's creative id for the
        // current activity is used.
        if (!TextUtils.isEmpty(networkConfig.getSdkValue(networkConfig.sdk, AdSdk.VUNGLE))) {
            return networkConfig.getSdkValue(networkConfig.sdk, AdSdk.VUNGLE);
        } else {
            return adHelper.getCreativeId(getActivity());
        }
    }

    @Override
    public CreativeType getAdType() {
        return adHelper.hasVideoUrl() ? CreativeType.VIDEO : CreativeType.UNKNOWN;
    }

    @Override
    public String getAdUnitId() {
        // The helper's id wins, and the configured ad unit id is used only when the helper returns
        // null.
        String resId = adHelper.getAdMarketId(getActivity());
        return (resId != null) ? resId : networkConfig.adUnitId;
    }

    @Override
    public String getPlacement() {
        return networkConfig.token;
    }

    @Override
    public String getSecondaryId() {
        return null;
    }

    @Override
    public AdSdk getSdkType() {
        return networkConfig.sdk;
    }

    @Override
    public void destroy() {
        super.destroy();
        adHelper.advertisement = null;
        networkConfig.clear();
    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.VUNGLE;
    }

    @Override
    public NativeCreativeType getCallbacks() {
        // Always reports the interstitial creative type, whatever the ad is.
        return NativeCreativeType.INTERSTITIAL_AD_JSON;
    }

    @Override
    public AdPayload getPayload() {
        return adHelper;
    }

    @Override
    public void clearRefs() {
        // Only checks that adHelper is present; nothing is cleared.
        Objects.requireNonNull(adHelper);
    }

    @Override
    public String getAdNetworkLabel() {
        // The network label is the helper's ad id for the current activity.
        return adHelper.getAdId(getActivity());
    }

    @Override
    public AdSize2 createFormatInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

    @Override
    public String getAdSubtype() {
        return null;
    }
}

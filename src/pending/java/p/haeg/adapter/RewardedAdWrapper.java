/*
 * Exposes a rewarded ad's details by reading them from two holders: adRequest, the AdInfo passed
 * in, and adState, a CampaignExHolder set up for Mintegral's rewarded placement. bindAd has
 * adState parse the bound ad object, which fills in its campaign JSON, HTML and ids. Getters read
 * whatever the holders contain at call time, so values read before bindAd come from an unparsed
 * holder. destroy clears both holders after the base class's own teardown.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public final class RewardedAdWrapper extends AdViewBase implements AdCallbackProvider {

    public final CampaignExHolder adState;

    public final AdInfo adRequest;

    public RewardedAdWrapper(Object obj, AdInfo adInfo, RewardedConfig config) {
        // Only a weak reference to the ad object is kept, so the wrapper does not keep it alive.
        this.viewRef = new WeakReference<>(obj);
        this.adRequest = adInfo;
        // adInfo must be non-null, since its sdk is read here.
        this.adState = new CampaignExHolder(config, this.adRequest.sdk, AdFormat.REWARDED, AdPlacement.MINTEGRAL_REWARDED_OBJECT);
    }

    @Override
    public void bindAd(Object adViewObj) {
        adState.parseCampaign(new WeakReference<Object>(adViewObj));
    }

    @Override
    public AdPayload getAdState() {
        return adState;
    }

    @Override
    public String getAdHtml() {
        return adState.adHtml;
    }

    @Override
    public CreativeType getAdType() {
        JSONObject campaignJson = adState.campaignJson;
        // VIDEO only when parsed campaign JSON exists and has a nativeVideoTracking key; before
        // parsing, or without that key, the type is UNKNOWN.
        return campaignJson != null && campaignJson.has("nativeVideoTracking") ? CreativeType.VIDEO : CreativeType.UNKNOWN;
    }

    @Override
    public String getAdUnitId() {
        return adState.placementId;
    }

    @Override
    public String getPlacementId() {
        return adState.requestId;
    }

    @Override
    public String getRequestAdId() {
        return adRequest.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adRequest.sdk;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.adState.clearData();
        this.adRequest.clear();
    }

    @Override
    public String getNetworkName(Object networkNameObj) {
        // Prefers adRequest.getSdkValue(sdk, MINTEGRAL) and falls back to the holder's creativeId
        // when that value is null or empty.
        return !TextUtils.isEmpty(adRequest.getSdkValue(adRequest.sdk, AdSdk.MINTEGRAL)) ? adRequest.getSdkValue(adRequest.sdk, AdSdk.MINTEGRAL) : adState.creativeId;
    }

    @Override
    public void releaseResources() {
        Objects.requireNonNull(this.adState);
    }

    @Override
    public NativeCreativeType getCallbacks() {
        return NativeCreativeType.REWARDED_AD_JSON;
    }

    @Override
    public AdSdk getDefaultSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public ViewGroup getViewGroup() {
        // Null unless the request's ad object is itself a ViewGroup.
        return adRequest.getAdObject() instanceof ViewGroup ? (ViewGroup) adRequest.getAdObject() : null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public AdFormatInfo createFormatInfo() {
        return new AdFormatInfo(AdFormat.REWARDED);
    }

}

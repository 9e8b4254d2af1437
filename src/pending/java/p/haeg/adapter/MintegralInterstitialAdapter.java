/*
 * Adapts a Mintegral interstitial. The ad object is held weakly in the inherited view reference. A
 * CampaignExHolder for the Mintegral interstitial object placement parses the loaded result into
 * campaign JSON, HTML markup, placement, request and creative ids. Most getters read those parsed
 * values, while the token and SDK come from the AdInfo. destroy runs the base cleanup and then
 * clears the holder and the params.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public final class MintegralInterstitialAdapter extends BaseAdView2 implements AdCallbackProvider {

    public final AdInfo adParams;
    public final CampaignExHolder adInfo;

    public MintegralInterstitialAdapter(Object ad, AdInfo adParams, MaxAdConfig helperConfig) {
        // adParams must be non-null, because its sdk is read two lines below.
        this.viewRef = new WeakReference<>(ad);
        this.adParams = adParams;
        this.adInfo = new CampaignExHolder(helperConfig, adParams.sdk, AdFormat.INTERSTITIAL, AdPlacement.MINTEGRAL_INTERSTITIAL_OBJECT);
    }

    @Override
    public final void onAdLoaded(Object result) {
        adInfo.parseCampaign(new WeakReference<Object>(result));
    }

    @Override
    public final AdPayload getAdPayload() {
        return adInfo;
    }

    @Override
    public final String getAdMarkup() {
        return adInfo.adHtml;
    }

    @Override
    public final CreativeType getAdType() {
        JSONObject json = adInfo.campaignJson;
        // Example: campaign JSON containing a "nativeVideoTracking" key gives VIDEO; no JSON yet,
        // or JSON without that key, gives UNKNOWN.
        if (json != null && json.has("nativeVideoTracking")) {
            return CreativeType.VIDEO;
        }
        return CreativeType.UNKNOWN;
    }

    @Override
    public final String getAdUnitId() {
        // The ad unit id is the placement id parsed from the campaign.
        return adInfo.placementId;
    }

    @Override
    public final String getRequestId() {
        return adInfo.requestId;
    }

    @Override
    public final String getToken() {
        return adParams.token;
    }

    @Override
    public final AdSdk getSdkType() {
        return adParams.sdk;
    }

    @Override
    public final void destroy() {
        // Base cleanup runs first, then the parsed campaign data and the params are cleared.
        super.destroy();
        adInfo.clearData();
        adParams.clear();
    }

    @Override
    public final String getNetworkName(Object ad) {
        String networkName;
        // Same preference as InMobiBannerJsonAdapter: a non-empty Mintegral value from adParams
        // wins, otherwise the parsed creative id is used.
        if (!TextUtils.isEmpty(adParams.getSdkValue(adParams.sdk, AdSdk.MINTEGRAL))) {
            networkName = adParams.getSdkValue(adParams.sdk, AdSdk.MINTEGRAL);
        } else {
            networkName = adInfo.creativeId;
        }
        return networkName;
    }

    @Override
    public final void validate() {
        Objects.requireNonNull(adInfo);
    }

    @Override
    public final NativeCreativeType getCallbacks() {
        return NativeCreativeType.INTERSTITIAL_AD_JSON;
    }

    @Override
    public final AdSdk getSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public final ViewGroup getViewGroup() {
        return adParams.getAdObject() instanceof ViewGroup ? (ViewGroup) adParams.getAdObject() : null;
    }

    @Override
    public final String getCreativeId() {
        // Returns null even though the holder keeps a creativeId, which getNetworkName uses
        // instead.
        return null;
    }

    @Override
    public final AdSize2 getAdFormatInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

}

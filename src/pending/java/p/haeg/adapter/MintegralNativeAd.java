/*
 * Native Mintegral ad: binding a CampaignEx takes a serializer and adapter pair from
 * AdSdkResolver, and buildResult packages the campaign unit id with the adapter's ad object.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import org.json.JSONObject;

public final class MintegralNativeAd extends BaseAd {

    public MintegralNativeAd(CampaignEx payload, AdContext context, AHListener configFetchListener) {
        super(payload, AdFormat.NATIVE, context, configFetchListener, null);
        NativeConfig2 sdkInstance = (NativeConfig2) AdSdkRegistry.getInstance().getAdapter(AdSdk.MINTEGRAL, AdFormat.NATIVE);
        dataParser = new JsonAdConverter();
    }

    public ConfigPayload buildResult(CampaignEx campaign) {
        // Reads adapter, so adapter must already be set, as applyCampaign does.
        return new ConfigPayload(campaign.getCampaignUnitId(), adapter.getAdObject());
    }

    @Override
    public void onBind(Object adView) {
        // The bound object must be a CampaignEx; anything else throws on the cast.
        applyCampaign((CampaignEx) adView);
    }

    public void applyCampaign(CampaignEx campaign) {
        final AdSerializerPair pair = AdSdkResolver.createNativeAdapter(AdSdk.MINTEGRAL, false, "mintegral",
                new AdViewInfo(AdSdk.MINTEGRAL, campaign, campaign.getCampaignUnitId()), campaign);
        // When the resolver returns no pair, a JsonAdConverter and a MintegralNativeWrapper built
        // from the same campaign are used instead, so both fields are set after this call.
        if (pair != null) {
            this.dataParser = pair.serializer;
            this.adapter = pair.dataParser;
        } else {
            this.dataParser = new JsonAdConverter();
            this.adapter = new MintegralNativeWrapper(campaign, new AdViewInfo(AdSdk.MINTEGRAL, campaign, campaign.getCampaignUnitId()));
        }
    }

    @Override
    public Object getNativeAdObject() {
        return null;
    }

    @Override
    public ConfigPayload createAdData(Object adData, JSONObject clientConfig) {
        return buildResult((CampaignEx) adData);
    }
}

/*
 * Locates a CampaignEx in an ad object, copies its HTML and its creative, request and placement
 * ids, and turns the whole campaign into a JSONObject that getPayload returns. parseCampaign does
 * this only while campaign is null, so a second parse does nothing until clearData resets it.
 * CampaignExclusionStrategy keeps the jumpResult field out of the JSON.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.GsonBuilder;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class CampaignExHolder implements AdPayload {

    /**
     * One instance serves as both the serialization and the deserialization exclusion in the
     * builder below.
     */
    public final CampaignExclusionStrategy exclusionStrategy = new CampaignExclusionStrategy();
    public final AdNetworkConfigBase3 config;
    public final AdSdk sdk;
    public final AdFormat adFormat;
    public final AdPlacement reflectionId;
    public CampaignEx campaign;
    public String adHtml;
    public String creativeId;
    public String placementId;
    public String requestId;
    public JSONObject campaignJson;

    public CampaignExHolder(AdNetworkConfigBase3 config, AdSdk sdk, AdFormat adFormat, AdPlacement reflectionId) {
        this.config = config;
        this.sdk = sdk;
        this.adFormat = adFormat;
        this.reflectionId = reflectionId;
    }

    public final void parseCampaign(WeakReference<Object> adRef) {
        if (campaign != null) {
            return;
        }

        if (!AdUtils.classExists("com.mbridge.msdk.foundation.entity.CampaignEx")) {
            return;
        }

        if (adRef.get() instanceof CampaignEx) {
            campaign = (CampaignEx) adRef.get();
        } else {
            // The search depth is the configured depth minus two, but never below 5; for example,
            // a depth of 9 gives 7 and a depth of 4 gives 5.
            campaign = TypedObjectSearch.find(reflectionId, CampaignEx.class, adRef.get(), Math.max(config.details.getActualMd(sdk, adFormat) - 2, 5));
            if (campaign == null) {
                return;
            }
        }

        adHtml = campaign.getAdHtml();
        // A creative id of 0 counts as absent, so the campaign id string is used instead.
        if (campaign.getCreativeId() == 0) {
            creativeId = campaign.getId();
        } else {
            creativeId = String.valueOf(campaign.getCreativeId());
        }
        requestId = campaign.getRequestId();
        placementId = campaign.getPlacementId();

        // serialize the campaign without the "jumpResult" field
        GsonBuilder builder = new GsonBuilder()
                .addSerializationExclusionStrategy(exclusionStrategy)
                .addDeserializationExclusionStrategy(exclusionStrategy);
        String json = builder.create().toJson(campaign);
        JSONObject object;
        // An empty JSON string, or one that fails to parse, leaves campaignJson null, so
        // getPayload then returns null.
        if (!TextUtils.isEmpty(json)) {
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
        } else {
            object = null;
        }
        campaignJson = object;
    }

    public final void clearData() {
        campaign = null;
        campaignJson = null;
        placementId = null;
        requestId = null;
        creativeId = null;
        adHtml = null;
    }

    @Override
    public final Object getPayload() {
        return campaignJson;
    }
}

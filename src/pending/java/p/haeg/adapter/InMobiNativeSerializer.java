/*
 * Turns an InMobi native ad into JSON holding its CTA, description, icon, landing page, meta info
 * and title.
 */
package p.haeg.adapter;

import com.inmobi.ads.InMobiNative;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiNativeSerializer implements JsonConverter {

    @Override
    public JSONObject toJson(Object nativeAdObj) throws JSONException {
        // An object that is not an InMobiNative yields an empty JSONObject, not null.
        JSONObject data = new JSONObject();
        if (nativeAdObj instanceof InMobiNative) {
            InMobiNative nativeAd = (InMobiNative) nativeAdObj;
            data.put("ctaText", nativeAd.getAdCtaText());
            data.put("description", nativeAd.getAdDescription());
            data.put("iconUrl", nativeAd.getAdIconUrl());
            data.put("landingPage", nativeAd.getAdLandingPageUrl());
            data.put("metaDataInfo", nativeAd.getAdMetaInfo());
            data.put("title", nativeAd.getAdTitle());
        }
        return data;
    }

    @Override
    public JSONObject toJsonWithContext(Object nativeAd, AdPayload response) {
        // Ignores the ad and returns the response payload only when it is already a JSONObject;
        // otherwise it returns null.
        if (!(response.getPayload() instanceof JSONObject)) {
            return null;
        }
        return (JSONObject) response.getPayload();
    }
}

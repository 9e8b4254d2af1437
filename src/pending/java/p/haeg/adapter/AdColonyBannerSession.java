/*
 * Pulls identifying details out of an AdColony banner ad. trackAdView takes a weak reference to
 * the ad, finds the AdColonyAdView inside it, then finds a JSON object inside that view. It copies
 * the session id, URL, zone id and creative id from that JSON into public fields. The search
 * parameters come from the banner config fetched in the constructor. getPayload hands back the URL
 * from the last successful trackAdView, or null.
 */
package p.haeg.adapter;

import com.adcolony.sdk.AdColonyAdView;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdColonyBannerSession implements AdPayload<Object> {
    public String adSessionId;
    public String adUrl;
    public String zoneId;
    public String creativeId;
    public final AdSdk adSdk;

    public AdNetworkConfig5 config;

    public AdColonyBannerSession(AdSdk adSdk) {
        this.adSdk = adSdk;
        // The cast requires the manager to return an AdNetworkConfig5 for the AdColony banner
        // pair, since trackAdView reads its dataDetails and viewDetails.
        config = (AdNetworkConfig5) AdConfigManager.getInstance().getAdapter(AdSdk.ADCOLONY, AdFormat.BANNER);

    }

    public void trackAdView(WeakReference<Object> adObjectRef) {
        // A null or already cleared reference returns early and leaves every field with its
        // previous value.
        if (adObjectRef == null || adObjectRef.get() == null) {
            return;
        }
        // The check runs before any AdColonyAdView reference, so AdColony classes are touched only
        // when that class is present.
        if (!AdUtils.classExists("com.adcolony.sdk.AdColonyAdView")) {
            return;
        }

        AdColonyAdView adViewObj = ObjectSearch2.find(AdPlacement.ADCOLONY_BANNER_OBJECT, AdColonyAdView.class, adObjectRef.get(), config.dataDetails.getMd());
        if (adViewObj == null) {
            return;
        }
        // A null result means no JSON was found, and the fields keep their previous values.
        JSONObject adData = ReflectionJsonFinder.findJsonObject(AdPlacement.ADCOLONY_BANNER_JSON, adViewObj, config.viewDetails.getMe(), config.viewDetails.getKeys(), config.viewDetails.getActualMd(adSdk, AdFormat.BANNER));

        if (adData != null) {
            try {
                adSessionId = adData.optString("ad_session_id", null);
                adUrl = adData.optString("url", null);
                adData.optInt("width", 0);
                adData.optInt("height", 0);
                // If "info" exists but is not an object, getJSONObject throws and the catch
                // swallows it; adSessionId and adUrl are already set by then, while zoneId and
                // creativeId are not. A missing raw_ad_creative_id gives an empty creativeId
                // rather than null.
                if (adData.has("info") && adData.getJSONObject("info").has("device_info")) {
                    JSONObject deviceInfo = adData.getJSONObject("info").getJSONObject("device_info");
                    zoneId = deviceInfo.optString("zone_id", null);
                    deviceInfo.optDouble("serve_time", 0);
                    creativeId = deviceInfo.optString("raw_ad_creative_id", "");
                }

            } catch (JSONException e) {
            }
        }
    }

    @Override
    public Object getPayload() {
        return adUrl;
    }
}

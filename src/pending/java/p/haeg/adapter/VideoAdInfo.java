/*
 * Holds a rewarded video ad's SDK, format and ad unit id, plus its JSON data. parseVideoSource
 * decides whether the ad carries video by scanning the entries of ext.videoData.videoSource in the
 * passed JSON. getPayload returns the data field as it is currently set.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Iterator;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class VideoAdInfo implements AdPayload {

    public final AdSdk sdk;
    public final AdFormat format;
    public final String adUnitId;

    public String videoUrl = null;

    public JSONObject data;
    public boolean hasVideo = false;

    public RewardedConfig2 owner;

    public VideoAdInfo(RewardedConfig2 owner, AdSdk sdk, AdFormat format, String adUnitId) {
        this.owner = owner;
        this.sdk = sdk;
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public final void parseVideoSource(JSONObject data) {
        // If a level is missing or is not an object, a JSONException is thrown and caught below,
        // and hasVideo is left unchanged.
        try {
            JSONObject source = data.getJSONObject("ext")
                    .getJSONObject("videoData")
                    .getJSONObject("videoSource");

            // Any non-string entry, or a non-empty string entry, marks the ad as a video ad
            Iterator<String> keys = source.keys();
            // For example, {"a":"","b":"x"} sets hasVideo through "b", while a source of only
            // empty strings leaves it as it was.
            while (keys.hasNext()) {
                Object value = source.get(keys.next());
                if (value instanceof String) {
                    String xml = (String) value;
                    if (!xml.isEmpty()) {
                        // Only ever set to true here, so a later parse that finds no video does
                        // not clear it.
                        hasVideo = true;
                    }

                } else {
                    hasVideo = true;
                }
            }
        } catch (Exception e) {
            Logger logger = SdkLogger.logger;
        }
    }

    @Override
    public final Object getPayload() {
        return data;
    }
}

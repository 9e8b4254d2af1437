/*
 * Pulls an AppLovin ad's JSON out of a live object through reflection and picks a remote video URL
 * for the payload. fetchAd first locates an AppLovinSdk instance if the given object isn't one,
 * finds the ad root JSON there, checks its zone type, and walks the ads array recording ad id,
 * html, xml and a remote video URL. When only a locally cached file path is found, it searches the
 * object for a string matching the same file name. getPayload returns the first ad object once a
 * remote URL has been attached to it, and null otherwise.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLovinAdLoader implements AdPayload {

    public String adId;
    public String html;
    public String xml;
    public boolean isVideoOnly;
    public final AdNetworkConfig4 params;
    public final AdPlacement sdkLocator;
    public final AdPlacement jsonLocator;
    public final AdPlacement videoLocator;
    public final AdFormat format;
    public final AdSdk sdk;
    public final String expectedType;
    public JSONObject adsJson;
    public JSONObject adObject;

    public AppLovinAdLoader(AdNetworkConfig4 params, AdSdk sdk, AdFormat format,
                            AdPlacement sdkLocator, AdPlacement jsonLocator,
                            AdPlacement urlLocator, String expectedType) {
        this.params = params;
        this.sdk = sdk;
        this.format = format;
        this.sdkLocator = sdkLocator;
        this.jsonLocator = jsonLocator;
        this.videoLocator = urlLocator;
        isVideoOnly = false;
        this.expectedType = expectedType;
    }

    /**
     * Searches only until adsJson is set: a type mismatch returns before setting it, so a later
     * call tries again, while any failure after that point leaves it set and stops retries.
     */
    public final void fetchAd(WeakReference<Object> weakReference) {
        if (adsJson != null) {
            return;
        }
        if (!AdUtils.classExists("com.applovin.sdk.AppLovinSdk")) return;

        Object searchTarget = weakReference.get();
        // Falls back to searching the original object when no AppLovinSdk instance is found.
        if (!(weakReference.get() instanceof AppLovinSdk)) {
            AppLovinSdk sdkMeta = ObjectSearch2.find(
                    sdkLocator,
                    AppLovinSdk.class,
                    weakReference.get(),
                    params.coreDetails.getActualMd(sdk, format)
            );
            if (sdkMeta != null) {
                searchTarget = sdkMeta;
            }
        }

        JSONObject jsonAdRoot = ReflectionJsonFinder.findJsonObject(
                jsonLocator,
                searchTarget,
                params.rawDetails.getMe(),
                params.rawDetails.getKeys(),
                params.rawDetails.getActualMd(sdk, format)
        );

        if (jsonAdRoot == null) return;

        if (!TextUtils.isEmpty(expectedType)) {
            String type = MaxAdUtils.getZoneKey(jsonAdRoot);
            if (!type.equalsIgnoreCase(expectedType)) {
                return;
            }
        }

        isVideoOnly = false;
        this.adsJson = jsonAdRoot;

        try {
            String videoUrl = null;
            JSONArray ads = jsonAdRoot.getJSONArray("ads");
            // adId, html and xml are overwritten for each item, so after the loop they hold the
            // last item's values; a remote video URL is always written into the first ad, not into
            // item i.
            for (int i = 0; i < ads.length(); i++) {
                JSONObject adItem = ads.getJSONObject(i);
                adId = adItem.optString("ad_id");
                html = adItem.optString("html");
                xml = adItem.optString("xml");
                videoUrl = adItem.optString("video");

                if (TextUtils.isEmpty(videoUrl) || videoUrl.startsWith("file")) {
                    continue;
                }

                adsJson.optJSONArray("ads").getJSONObject(0).put("video_real_url", videoUrl);
                isVideoOnly = TextUtils.isEmpty(xml);
                adObject = adsJson.optJSONArray("ads").getJSONObject(0);
                // Clearing videoUrl makes the local-file fallback below run only when the last
                // item's video was a file path.
                videoUrl = null;
            }

            if (!(adsJson != null && TextUtils.isEmpty(xml) && !TextUtils.isEmpty(videoUrl))) {
                return;
            }

            String[] parts = videoUrl.split("/");

            // Look for a remote copy of the locally cached video file
            var options = ObjectSearch3.findAll(
                    videoLocator,
                    searchTarget,
                    parts[parts.length - 1],
                    params.rawDetails.getMe(),
                    params.rawDetails.getActualMd(sdk, format)
            );

            // The first match that is not a file path wins and marks the payload as video only.
            for (ReflectionResult<String> result : options) {
                String value = result.value;
                if (value.startsWith("file")) {
                    continue;
                }
                adsJson.optJSONArray("ads").getJSONObject(0).put("video_real_url", value);
                isVideoOnly = true;
                adObject = adsJson.optJSONArray("ads").getJSONObject(0);
                break;
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object getPayload() {
        return adObject;
    }
}

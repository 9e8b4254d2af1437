/*
 * Finds a JSON description of a webview ad in a listener object by reflection and reads its
 * landing page and templated elements into fields. parseWebView takes the encoding from the "{%
 * encoding %}" element, then fills the remaining fields from their elements and decodes base64
 * markup. Markup starting with "<?xml" marks the ad as XML; otherwise a video link marks it as
 * video and builds a JSON fallback, and any other ad is HTML. getPayload returns the markup for
 * XML or HTML ads and the fallback JSON otherwise.
 */
package p.haeg.adapter;

import android.util.Base64;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewAdParser implements AdPayload {

    public final AdNetworkConfigBase2 config;
    public final AdSdk sdk;
    public final AdFormat adFormat;
    public final AdPlacement reflectionId;
    public JSONObject webviewJson;
    public String landingPage;
    public String videoLink;
    public String appName;
    public String description;
    public String adMarkup;
    public String impressionId;
    public String creativeId;
    public JSONObject fallbackJson;
    public boolean isXml;
    public boolean isHtml;
    public boolean isVideo;

    public WebViewAdParser(AdNetworkConfigBase2 config, AdSdk sdk, AdFormat adFormat, AdPlacement reflectionId) {
        this.config = config;
        this.sdk = sdk;
        this.adFormat = adFormat;
        this.reflectionId = reflectionId;
    }

    public final void parseWebView(WeakReference<Object> mListenerRef) {
        if (mListenerRef.get() == null) return;
        // A stored result ends the call, so a parser extracts at most once; a failed search leaves
        // webviewJson null and allows a retry.
        if (webviewJson != null) return;

        webviewJson = JsonObjectSearch.findJsonObject(reflectionId, mListenerRef.get(), config.dataDetails.getMe(), config.dataDetails.getKeys(), config.dataDetails.getActualMd(sdk, adFormat));
        if (webviewJson == null) return;
        //extract data
        try {
            JSONObject rootObject;

            // A missing "link" keeps the previous landingPage value.
            landingPage = webviewJson.optString("link", landingPage);
            // A missing "webview" object throws JSONException, which ends parsing with the
            // classification flags unset.
            rootObject = webviewJson.getJSONObject("webview");


            // Without "elements", adMarkup stays null and the classification below marks the ad as
            // HTML.
            if (rootObject.has("elements")) {
                isXml = false;
                isVideo = false;
                isHtml = false;
                JSONArray elementsArray = rootObject.getJSONArray("elements");
                // Base64 is assumed unless an encoding element names another EncodingType
                // constant.
                EncodingType encoding = EncodingType.BASE64;

                // A first pass finds the encoding before any markup is decoded, because the
                // encoding element may come after the markup element in the array.
                for (int i = 0; i < elementsArray.length(); i++) {
                    JSONObject elementObj = elementsArray.getJSONObject(i);
                    String param = elementObj.optString("param", "");
                    if (param.equalsIgnoreCase("{% encoding %}")) {
                        if (elementObj.has("value")) {
                            String encodingString = elementObj.getString("value");
                            try {
                                // The value is upper-cased to match constant names, so "base64"
                                // selects BASE64; the loop stops at the first encoding element
                                // that has a value.
                                encoding = EncodingType.valueOf(encodingString.toUpperCase());
                            } catch (IllegalArgumentException e) {
                                // unknown encoding keeps the default
                            }
                            break;
                        }
                    }
                }

                for (int i = 0; i < elementsArray.length(); i++) {
                    JSONObject elementObj = elementsArray.getJSONObject(i);
                    String param = elementObj.optString("param", "");
                    if (param.equalsIgnoreCase("{% impression_id %}")) {
                        impressionId = elementObj.optString("value");
                        // Empty values become null, so buildFallback writes no key for them.
                        if (impressionId.isEmpty()) {
                            impressionId = null;
                        }
                    } else if (param.equalsIgnoreCase("{% crid %}")) {
                        creativeId = elementObj.optString("value");
                        if (creativeId.isEmpty()) {
                            creativeId = null;
                        }
                    } else if (param.equalsIgnoreCase("{% adm %}")) {
                        adMarkup = elementObj.optString("value", "");
                        // Only BASE64 is decoded; any other encoding leaves the markup as
                        // delivered.
                        switch (encoding) {
                            case BASE64:
                                try {
                                    byte[] decodedData = Base64.decode(adMarkup, Base64.DEFAULT);
                                    adMarkup = new String(decodedData, StandardCharsets.UTF_8);
                                } catch (IllegalArgumentException e) {
                                    // markup that is not base64 stays as delivered
                                }
                                break;
                        }
                    } else if (param.equalsIgnoreCase("{% video_link %}")) {
                        videoLink = elementObj.optString("value", "");
                        isVideo = true;
                    } else if (param.equalsIgnoreCase("{% description %}")) {
                        description = elementObj.optString("value", "");
                    } else if (param.equalsIgnoreCase("{% app_name %}")) {
                        appName = elementObj.optString("value", "");
                    }
                }
            }

            // Example: markup "<?xml version=..." marks XML, while markup "<div>" or null marks
            // HTML unless a video link element was seen, in which case the fallback JSON is built.
            if (adMarkup == null || !adMarkup.startsWith("<?xml")) {
                if (isVideo) {
                    buildFallback();
                } else {
                    isHtml = true;
                }
            } else {
                isXml = true;
            }

        } catch (JSONException e) {
            // A malformed element array leaves the fields that were set before the failure.
            Logger logger = SdkLogger.LOGGER;
        }
    }

    /**
     * Builds the payload for video ads from the parsed fields; JSONObject.put with a null value
     * leaves that key out.
     */
    public final void buildFallback() {
        fallbackJson = new JSONObject();
        try {
            fallbackJson.put("landingPage", landingPage);
            fallbackJson.put("video_link", videoLink);
            fallbackJson.put("creativeId", creativeId);
            fallbackJson.put("impressionId", impressionId);
            fallbackJson.put("description", description);
            fallbackJson.put("appName", appName);
        } catch (JSONException e) {
            Logger logger = SdkLogger.LOGGER;
        }
    }

    @Override
    public final Object getPayload() {
        // Example: an XML or HTML ad returns the markup string, a video ad returns fallbackJson,
        // and a parser that has not classified an ad returns null.
        if (isXml || isHtml) {
            return adMarkup;
        } else {
            return fallbackJson;
        }
    }
}

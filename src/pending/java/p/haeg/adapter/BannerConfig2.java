/*
 * Parses the "banner" section of a configuration JSON into Gson-built detail objects for web view,
 * content id and custom view lookups. Each object falls back to an empty default when its key is
 * absent. extractByRegex then pulls a cleaned value out of a string using a configured pattern.
 */
package p.haeg.adapter;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerConfig2 {
    public final Gson gson = GsonFactory.create();

    public JSONObject bannerJson = new JSONObject();

    public RefGenericConfigAdNetworksDetails webViewConfig;

    public ArrayList contentIdConfigs;

    public RefGenericConfigAdNetworksDetails customViewConfig;

    public BannerConfig2(JSONObject config) {
        // A null config, or one with no "banner" object, leaves an empty JSON object, so every
        // lookup below finds nothing and the defaults apply.
        if (config != null && config.optJSONObject("banner") != null) {
            bannerJson = config.optJSONObject("banner");
        }

        JSONObject wvJson = bannerJson.optJSONObject("wv");
        if (wvJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(
                    wvJson.toString(),
                    RefGenericConfigAdNetworksDetails.class
            );
        }

        JSONObject listenerJson = bannerJson.optJSONObject("listener");
        if (listenerJson == null) {
            new RefGenericConfigAdNetworksDetails();
        } else {
            RefGenericConfigAdNetworksDetails listenerConfig = gson.fromJson(
                    listenerJson.toString(),
                    RefGenericConfigAdNetworksDetails.class
            );
        }

        contentIdConfigs = new ArrayList<>();
        JSONArray cidArray = bannerJson.optJSONArray("cid");
        // An absent "cid" array leaves contentIdConfigs empty but never null.
        if (cidArray != null) {
            try {
                for (int i = 0; i < cidArray.length(); i++) {
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop; entries parsed before it are kept.
                    JSONObject item = cidArray.getJSONObject(i);
                    RefStringConfigAdNetworksDetails stringConfig =
                            gson.fromJson(item.toString(), RefStringConfigAdNetworksDetails.class);
                    contentIdConfigs.add(stringConfig);
                }
            } catch (JSONException e) {
                // remaining entries are skipped
            }
        }

        JSONObject cviewJson = bannerJson.optJSONObject("cview");
        if (cviewJson == null) {
            customViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            customViewConfig = gson.fromJson(
                    cviewJson.toString(),
                    RefGenericConfigAdNetworksDetails.class
            );
        }
    }



    /**
     * Returns null when nothing matches or the match is empty.
     */
    public String extractByRegex(String input, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            String group = matcher.group(0);
            if (group != null && !group.isEmpty()) {
                // Removes the first "crid", "=", ":", "&" and "-" in that order, then trims; for
                // example, the match "crid=abc-1" becomes "=abc-1", then "abc-1", then "abc1".
                return group
                        .replaceFirst("crid", "")
                        .replaceFirst("=", "")
                        .replaceFirst(":", "")
                        .replaceFirst("&", "")
                        .replaceFirst("-", "")
                        .trim();
            }
        }
        return null;
    }
}

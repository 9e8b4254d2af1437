/*
 * Holds one ad placement's JSON config and uses its "cid" entries to search an ad object for an
 * identifying string. A subclass puts its section into json, then calls parseCidConfigs, which
 * turns the "cid" array into a list of detail models and the "wv" object into webViewDetails.
 * findCidForAd first retries the entry that matched last time, then walks the list in order. The
 * winning entry stays in cidDetails for the next call.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdConfigBase {

    public final Gson gson = ab$$ExternalSyntheticOutline0.m();
    public final AdPlacement adSource;
    public ArrayList<RefStringConfigAdNetworksDetails> cidList;
    /**
     * Holds the entry from the most recent findCidForAd call, which is tried first on the next
     * call. It is volatile and is written inside the synchronized block.
     */
    public volatile RefStringConfigAdNetworksDetails cidDetails;
    /**
     * Starts empty, so parseCidConfigs on an untouched instance yields an empty list and an empty
     * webViewDetails.
     */
    public JSONObject json = new JSONObject();
    public RefJsonConfigAdNetworksDetails jsonDetails;
    public RefGenericConfigAdNetworksDetails webViewDetails;



    public AdConfigBase(AdPlacement adSource) {
        this.adSource = adSource;
    }

    /**
     * This must run before findCidForAd, which iterates cidList. Each call replaces the list. A
     * JSONException on one element stops the loop but keeps the elements already added.
     */
    public void parseCidConfigs() {
        cidList = new ArrayList<>();

        JSONArray cidArray = json.optJSONArray("cid");
        if (cidArray != null) {
            try {
                for (int i = 0; i < cidArray.length(); i++) {
                    JSONObject cidObject = cidArray.getJSONObject(i);
                    RefStringConfigAdNetworksDetails cidModel = gson.fromJson(cidObject.toString(), RefStringConfigAdNetworksDetails.class);
                    cidList.add(cidModel);
                }
            } catch (JSONException ignored) {
            }
        }

        JSONObject jWebViewConfig = json.optJSONObject("wv");
        // A missing "wv" object gives an empty details instance, never null.
        webViewDetails = jWebViewConfig == null ? new RefGenericConfigAdNetworksDetails() : gson.fromJson(jWebViewConfig.toString(), RefGenericConfigAdNetworksDetails.class);

    }

    /**
     * A hit requires a non-empty string that contains the entry's key. On a hit, the string is
     * also stored as the entry's raw data. Returns null when no entry hits.
     */
    public final String findCidForAd(Object ad, AdSdk sdk, AdFormat format) {
        synchronized (this) {
            if (cidDetails != null) {
                // The raw data is cleared first, so a failed retry does not leave an old value on
                // the cached entry.
                cidDetails.setCidRawData(null);
                ReflectionResult reflectionResult = ObjectSearch3.findInternal(adSource, ad, cidDetails.getKey(), false, cidDetails.getMl(), cidDetails.getActualMd(sdk, format));

                if (reflectionResult != null && !TextUtils.isEmpty((CharSequence) reflectionResult.value) && ((String) reflectionResult.value).contains(cidDetails.getKey())) {
                    cidDetails.setCidRawData((String) reflectionResult.value);
                    return (String) reflectionResult.value;
                }
            }

            for (RefStringConfigAdNetworksDetails cidModel : cidList) {
                // cidDetails is overwritten for each candidate, so after a full miss it holds the
                // last list entry, and that entry is retried first on the next call.
                cidDetails = cidModel;
                ReflectionResult reflectionResult = ObjectSearch3.findInternal(adSource, ad, cidDetails.getKey(), false, cidDetails.getMl(), cidDetails.getActualMd(sdk, format));

                if (reflectionResult != null && !TextUtils.isEmpty((CharSequence) reflectionResult.value) && ((String) reflectionResult.value).contains(cidDetails.getKey())) {
                    cidDetails.setCidRawData((String) reflectionResult.value);
                    return (String) reflectionResult.value;
                }
            }
            return null;
        }
    }

}

/*
 * Finds, once, the Vungle Advertisement whose placement id equals the given one, by collecting
 * every Advertisement reachable from the object passed to a getter. findAdvertisement keeps the
 * first match together with a Gson-to-JSONObject copy of it, and searches no more once one is
 * held. The id getters each trigger that search, while hasVideoUrl and getPayload read only what
 * an earlier search stored.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.vungle.warren.model.Advertisement;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class VungleAdWrapper implements AdPayload {

    public Advertisement advertisement;
    public final AdConfigBase2 adConfig;
    public JSONObject advertisementJson;
    public final String placementId;

    public VungleAdWrapper(AdConfigBase2 adConfigBase2, String str) {
        this.advertisementJson = null;
        this.advertisement = null;
        this.adConfig = adConfigBase2;
        // A null id becomes an empty string so equals can be called on it. An Advertisement with a
        // null placement id never matches.
        this.placementId = str != null ? str : "";
    }

    public final void findAdvertisement(WeakReference<Object> weakReference) {
        if (this.advertisement == null && AdUtils.classExists("com.vungle.warren.model.Advertisement")) {
            // Search depth comes from the ad config. Until a match is held, every getter call
            // repeats the full walk.
            for (Advertisement advertisement : AdViewFactory.collectInstances(Advertisement.class, weakReference.get(), this.adConfig.advDetails.getMd())) {
                if (advertisement.getPlacementId() != null && advertisement.getPlacementId().equals(this.placementId)) {
                    this.advertisement = advertisement;
                    // If Gson yields an empty string or the JSON fails to parse, advertisementJson
                    // stays null even though advertisement is set. hasVideoUrl then returns false
                    // and getPayload returns null.
                    String json = new GsonBuilder().create().toJson(this.advertisement);
                    JSONObject jSONObject = null;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            jSONObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    this.advertisementJson = jSONObject;
                    return;
                }
            }
        }
    }

    public final String getCreativeId(Object obj) {
        findAdvertisement(new WeakReference<>(obj));
        Advertisement advertisement = this.advertisement;
        if (advertisement != null) {
            return advertisement.getCreativeId();
        }
        return null;
    }

    public final String getAdId(Object obj) {
        findAdvertisement(new WeakReference<>(obj));
        Advertisement advertisement = this.advertisement;
        if (advertisement != null) {
            return advertisement.getId();
        }
        return null;
    }

    public final boolean hasVideoUrl() {
        JSONObject jSONObject = this.advertisementJson;
        if (jSONObject == null) {
            return false;
        }
        // True only when the stored JSON has a non-empty videoUrl string.
        return !TextUtils.isEmpty(jSONObject.optString("videoUrl", ""));
    }

    @Override
    public final Object getPayload() {
        return this.advertisementJson;
    }

    public final String getAdMarketId(Object obj) {
        findAdvertisement(new WeakReference<>(obj));
        Advertisement advertisement = this.advertisement;
        if (advertisement != null) {
            return advertisement.getAdMarketId();
        }
        return null;
    }
}

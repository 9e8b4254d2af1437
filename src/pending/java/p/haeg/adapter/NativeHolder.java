/*
 * Holds metadata pulled from a native ad object by ReflectionJsonFinder, with the lookup guided by
 * the network config's tag details. It caches the creative id, impression id, placement id and
 * publisher content read from that metadata. parseResponse fills these fields once, and clear
 * resets them so a later parse can run again.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class NativeHolder implements AdPayload<Object> {
    public final AdNetworkConfig3 sdkConfig;
    public final AdSdk sdk;
    public final AdFormat format;
    public final AdPlacement adTypeId;
    public JSONObject metaInfo;
    public String placementId;
    public String impressionId;
    public String creativeId;
    public String pubContent;

    public NativeHolder(AdNetworkConfig3 sdkConfig, AdSdk sdk, AdFormat format, AdPlacement adTypeId) {
        this.sdkConfig = sdkConfig;
        this.sdk = sdk;
        this.format = format;
        this.adTypeId = adTypeId;
    }

    public final void parseResponse(WeakReference<Object> obj) {
        // Parsing runs only once per holder; call clear() to allow a new parse.
        if (metaInfo != null) {
            return;
        }
        // The referent may already have been collected; obj.get() is passed to the finder either
        // way.
        metaInfo = ReflectionJsonFinder.findJsonObject(
                adTypeId,
                obj.get(),
                sdkConfig.tagDetails.getMe(),
                sdkConfig.tagDetails.getKeys(),
                sdkConfig.tagDetails.getActualMd(sdk,format));

        // When nothing is found, the other fields stay as they were and the next call tries again.
        if (metaInfo == null) {
            return;
        }
        pubContent = metaInfo.optString("pubContent");
        JSONObject metaInfoJson = metaInfo.optJSONObject("metaInfo");
        // The creative id falls back in this order: the macro "#CREATIVE_ID", then "$CREATIVE_ID",
        // then the top-level "creativeId". For example, with macros {"$CREATIVE_ID":"c9"} and
        // creativeId "c1", the result is "c9". If neither macro is present it stays "c1", or ""
        // when that key is absent too.
        creativeId = metaInfo.optString("creativeId");
        if (metaInfoJson != null) {
            JSONObject omsdkInfoJson = metaInfoJson.optJSONObject("omsdkInfo");
            if (omsdkInfoJson != null) {
                JSONObject macrosJson = omsdkInfoJson.optJSONObject("macros");
                if (macrosJson != null) {
                    String macrosCreativeId = macrosJson.optString("#CREATIVE_ID");
                    if (TextUtils.isEmpty(macrosCreativeId)) {
                        macrosCreativeId = macrosJson.optString("$CREATIVE_ID");
                        if (!TextUtils.isEmpty(macrosCreativeId)) {
                            creativeId = macrosCreativeId;
                        }
                    } else {
                        creativeId = macrosCreativeId;
                    }
                }
            }
        }
        // optString gives "" for a missing key, so after a successful parse these fields are never
        // null.
        impressionId = metaInfo.optString("impressionId");
        placementId = metaInfo.optString("asPlcId");
    }

    public final void clear() {
        metaInfo = null;
        placementId = null;
        impressionId = null;
        creativeId = null;
        pubContent = null;
    }

    @Override
    public final Object getPayload() {
        return metaInfo;
    }
}

/*
 * Holds the native-ad JSON found inside an ad object. The search is steered by tag details from
 * the NativeConfig3 that AdConfigManager returns for FACEBOOK and NATIVE, and the creative type,
 * request id and payload are read from the result. config and responseJson are typed Object and
 * cast on every use.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class FacebookNativeBannerData implements AdPayload {
    public Object config;
    public Object responseJson;
    public final Object sdk;
    public final Object format;
    public final Object adTypeId;

    public FacebookNativeBannerData(AdSdk sdk, AdFormat format, AdPlacement adTypeId) {
        this.sdk = sdk;
        this.format = format;
        this.adTypeId = adTypeId;
        // The cast to NativeConfig3 checks the config's type when the object is built.
        this.config = (NativeConfig3) AdConfigManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.NATIVE);
    }

    /**
     * This constructor puts values of other types into the same fields. parseResponse,
     * getCreativeType, getRequestId and getPayload cast config to NativeConfig3 and responseJson
     * to JSONObject, so those methods work only on objects built by the first constructor.
     */
    public FacebookNativeBannerData(FirebaseInstanceId instanceId, String response, String sdkName, String formatName, String typeId) {
        this.config = instanceId;
        this.responseJson = response;
        this.sdk = sdkName;
        this.format = formatName;
        this.adTypeId = typeId;
    }

    public final void resetConfig() {
        this.config = (NativeConfig3) AdConfigManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.NATIVE);
    }

    public final void parseResponse(WeakReference obj) {
        // When the ad object has already been collected, the previous responseJson is kept as it
        // was.
        if (obj.get() == null) {
            return;
        }
        // Any earlier result is replaced by what the finder returns for this ad object.
        responseJson = ReflectionJsonFinder.findJsonObject(
                (AdPlacement) adTypeId,
                obj.get(),
                ((NativeConfig3) config).tagDetails.getMe(),
                ((NativeConfig3) config).tagDetails.getKeys(),
                ((NativeConfig3) config).tagDetails.getActualMd((AdSdk) sdk, (AdFormat) format));
    }

    public final String getCreativeType() {
        String ct = null;
        JSONObject jsonObject = (JSONObject) responseJson;
        if (jsonObject != null) {
            // With the null fallback, a response that has no "ct" key returns null.
            ct = jsonObject.optString("ct", null);
        }
        return ct;
    }

    public final String getRequestId() {

        String rid = null;
        JSONObject jsonObject = (JSONObject) responseJson;
        if (jsonObject != null) {
            // Without a fallback, optString gives "" for a missing "request_id". The result is
            // therefore null only when there is no response at all, and "" when the response
            // exists but has no request id.
            rid = jsonObject.optString("request_id");
        }
        return rid;
    }

    @Override
    public final Object getPayload() {
        return (JSONObject) responseJson;
    }
}

/*
 * Builds a POST report request. The URL is joined from config strings, and the body is the request
 * params' JSON with their fields filled in, eventType set to 900 and an optional videoUrl. The
 * response is parsed as DefaultSuccessResult, and its callbacks take no action on success or
 * error.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRequest extends RequestHandlerBase<DefaultSuccessResult> {

    public ReportRequest(AdRequestParams params) {
        super(params);
    }

    @Override
    public final boolean isEnabled() {
        // Returns false for every instance.
        return false;
    }

    @Override
    public final HttpRequest<DefaultSuccessResult> createRequest() {
        String url;
        HttpMethod method = HttpMethod.POST;
        ConfigWrapper configWrapper = ServiceLocator.primaryWrapper;
        // apiUrl is joined directly after "https:" and before the endpoint name, so it must begin
        // with "//" and end with "/", as its default does.
        url = "https:" + configWrapper.getString("apiUrl", "//gateway.example/api/") +
                configWrapper.getString("reportEndpoint", "report");

        AdRequestParams adRequestParams = this.params;

        JSONObject params = new JSONObject();

        try {
            // params is replaced by toJson's result. If toJson throws, the empty object created
            // above is sent. If fillFields or a put throws, the partly filled object is sent.
            params = adRequestParams.toJson();
            adRequestParams.fillFields(params);
            params.put("eventType", 900);

            // videoUrl is added only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(adRequestParams.videoUrl)) {
                params.put("videoUrl", adRequestParams.videoUrl);
            }

        } catch (JSONException e) {
            Logger logger = SdkLogger.logger;
        }

        ReportCallback reportCallback = new ReportCallback();

        return new HttpRequest<>(method, url, params, reportCallback);
    }

    @Override
    public final Class<DefaultSuccessResult> getResponseType() {
        return DefaultSuccessResult.class;
    }

    /**
     * Both handlers only cast the result or fetch the logger, so nothing is passed back to the
     * caller.
     */
    public static final class ReportCallback implements HttpResponseCallback {

        @Override
        public final void onValue(String requestId, String requestType, Object resultData) {
            //this request doesn't need actions from this callback
            DefaultSuccessResult result = (DefaultSuccessResult) resultData;
            Logger logger = SdkLogger.logger;
        }

        @Override
        public final void onError(String requestId, int error, String message) {
            //this request doesn't need actions from this callback
            Logger logger = SdkLogger.logger;
        }

    }
}

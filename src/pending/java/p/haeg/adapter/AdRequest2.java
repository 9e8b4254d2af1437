/*
 * Builds a POST that sends a report payload and turns the HTTP outcome into a SUCCESS or FAILURE
 * result for the stored callback. The URL joins an https prefix, a base path and an endpoint, each
 * taken from remote settings with a default when the key is absent. A 413 response also queues a
 * small replacement report that reuses the session, app and device fields of the original payload.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequest2 extends ApiRequest<DefaultSuccessResult> {

    public AdRequest2(boolean isTest, boolean isDebug, boolean isCached, ConfigPayload configPayload, ResultCallback2 callback) {
        super(configPayload, DefaultSuccessResult.class, callback);
        this.isTest = isTest;
        this.isDebug = isDebug;
        this.isCached = isCached;
    }

    public final boolean isTest;
    public final boolean isDebug;
    public final boolean isCached;

    @Override
    public final HttpRequest<DefaultSuccessResult> buildRequest() {
        HttpMethod httpMethod = HttpMethod.POST;
        RemoteSettings settings = ServiceLocator.settings;
        String baseUrl = "https:" + settings.getString("apiUrl", "//gw.adservice.example/api/") +
                settings.getString("reportEndpoint", "report");
        JSONObject payload = new JSONObject();
        // If building fails, the payload stays an empty object; if only setting the "b" flag
        // fails, the built payload is sent without it.
        try {
            payload = configPayload.buildReportJson(isTest, isDebug, isCached);
            payload.put("b", isTest);
        } catch (JSONException ignored) {
        }
        ReportCallback callback = new ReportCallback() {
            @Override
            public void onValue(String requestUid, String method, Object value) {
                // Expects the transport to have already parsed the body into the response class;
                // any other type throws ClassCastException here.
                DefaultSuccessResult result = (DefaultSuccessResult) value;
                ResultCallback2<DefaultSuccessResult> listener = AdRequest2.this.callback;
                if (listener != null) listener.onResult(RequestStatus.SUCCESS, requestUid, result);
            }

            @Override
            public void onError(String requestUid, int code, String msg) {
                // The report was too large; send a short error report in its place.
                if (code == 413) {
                    ConfigPayload payload = new ConfigPayload("", null);
                    payload.errorCode = "entity_too_large";
                    payload.errorMessage = "entity_too_large";
                    // The replacement carries only a fixed error code and message, report type 4
                    // and identifying fields, which keeps it small.
                    payload.reportType = 4;
                    ConfigPayload source = AdRequest2.this.configPayload;
                    payload.sessionId = source.sessionId;
                    payload.sessionId = source.sessionId;
                    payload.appId = source.appId;
                    payload.appVersion = source.appVersion;
                    payload.sdkVersion = source.sdkVersion;
                    payload.osVersion = source.osVersion;
                    payload.deviceModel = source.deviceModel;
                    ConfigFetchRequest request = new ConfigFetchRequest(payload);
                    AdRequestManager.getInstance().request(request);
                }

                // Every error, 413 included, ends with FAILURE and a null id and null data.
                ResultCallback2<DefaultSuccessResult> listener = AdRequest2.this.callback;
                if (listener != null) listener.onResult(RequestStatus.FAILURE, null, null);
            }
        };
        return new HttpRequest(httpMethod, baseUrl, payload, callback);
    }

    @Override
    public final Class<DefaultSuccessResult> getResponseClass() {
        return DefaultSuccessResult.class;
    }

    @Override
    public final boolean usesCache() {
        return false;
    }
}

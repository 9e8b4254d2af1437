/*
 * Builds a POST report to the configured report endpoint, carrying the request params, an
 * eventType of 901 and the defined timeout. There is no result callback, the request is not
 * retryable, and TimeoutReportCallback ignores both success and error.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeoutReportRequest extends BaseRequest<DefaultSuccessResult> {
    public final long timeout;

    public TimeoutReportRequest(long timeout, AdRequestParams params) {
        // The null callback means no caller is notified about this report.
        super(params, DefaultSuccessResult.class, null);
        this.timeout = timeout;
    }

    @Override
    public Class<DefaultSuccessResult> getResultClass() {
        return DefaultSuccessResult.class;
    }

    @Override
    public HttpRequest<DefaultSuccessResult> createRequest() {
        final HttpMethod method = HttpMethod.POST;
        // Same URL pattern as other requests, but ending in the reportEndpoint setting.
        final String url = "https:" + ConfigHolder.primaryWrapper.getString("apiUrl", "//gw.service.example/api/") + ConfigHolder.primaryWrapper.getString("reportEndpoint", "report");
        JSONObject body = new JSONObject();
        try {
            // createJson replaces the empty object, so that object is only sent if createJson
            // itself throws.
            body = params.createJson();
            params.fillJson(body);
            body.put("eventType", 901);
            body.put("definedTimeout", timeout);
        } catch (JSONException e) {
            // the report is sent with whatever was filled in
        }
        final ReportCallback callback = new TimeoutReportCallback();
        return new HttpRequest<DefaultSuccessResult>(method, url, body, callback);
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    public static final class TimeoutReportCallback implements ReportCallback {
        @Override
        public void onValue(String type, String data, Object object) {
            DefaultSuccessResult result = (DefaultSuccessResult) object;
        }

        @Override
        public void onError(String type, int errorCode, String errorMessage) {
        }
    }
}

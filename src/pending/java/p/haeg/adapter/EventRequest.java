/*
 * Builds a POST request that sends the base event JSON to the configured event endpoint and
 * reports the outcome to an optional callback. The request is marked as not retryable.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class EventRequest extends BaseRequest<DefaultSuccessResult> {

    public EventRequest(AdRequestParams params, ResultCallback2<DefaultSuccessResult> callback) {
        super(params, DefaultSuccessResult.class, callback);
    }

    @Override
    public Class<DefaultSuccessResult> getResultClass() {
        return DefaultSuccessResult.class;
    }

    @Override
    public HttpRequest<DefaultSuccessResult> createRequest() {
        final HttpMethod method = HttpMethod.POST;
        // The URL joins "https:", the apiUrl setting and the evEndpoint setting, each with a
        // default; the default apiUrl begins with "//" and ends with "/", so the parts join
        // without extra separators.
        final String url = "https:" + ConfigHolder.primaryWrapper.getString("apiUrl", "//gw.service.example/api/") + ConfigHolder.primaryWrapper.getString("evEndpoint", "event");
        final JSONObject body = params.buildBaseJson();

        final ReportCallback reportCallback = new ReportCallback() {

            @Override
            public void onValue(String type, String data, Object object) {
                // The response object is cast to DefaultSuccessResult and passed on with SUCCESS
                // and its type.
                DefaultSuccessResult result = (DefaultSuccessResult) object;
                if (callback != null) {
                    callback.onResult(AdError2.SUCCESS, type, result);
                }
            }

            @Override
            public void onError(String type, int errorCode, String errorMessage) {
                if (callback != null) {
                    // The error code and message are dropped, so the callback sees only FAILURE
                    // with a null type and a null result.
                    callback.onResult(AdError2.FAILURE, null, null);
                }
            }
        };
        return new HttpRequest<DefaultSuccessResult>(method, url, body, reportCallback);
    }

    @Override
    public boolean isRetryable() {
        // Returning false means this request is not marked for retry.
        return false;
    }

}

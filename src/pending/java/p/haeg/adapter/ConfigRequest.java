/*
 * Builds a cacheable GET request for the app's config.json, whose path contains appId. It reports
 * the outcome through the inherited callback: SUCCESS with the base URL and the value, or a
 * failure status with nulls.
 */
package p.haeg.adapter;

import android.text.TextUtils;

public final class ConfigRequest extends NetworkRequest<Object> {

    public String appId;

    public ConfigRequest(String appId, AdRequestParams adRequestParams) {
        super(adRequestParams, Object.class, null);
        // appId is assigned only when it is non-empty, otherwise the field stays null.
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    @Override
    public final HttpRequest<Object> createRequest() {
        return new HttpRequest<>(HttpMethod.GET, "https://cdn.example/" + appId + "/" + "config.json", null, new ReportCallback<Object>() {
            @Override
            public final void onValue(String baseUrl, String creativeId, Object value) {
                if (value != null) {
                    value.toString();
                }
                // When callback is null the result is dropped silently.
                if (callback != null) {
                    callback.onResult(AdError2.SUCCESS, baseUrl, value);
                }
            }

            @Override
            public final void onError(String baseUrl, int responseCode, String creativeId) {
                AdError2 status = AdError2.FAILURE;
                // A 403 response becomes FAILURE_AND_STOP and logs a warning, while every other
                // error code reports plain FAILURE.
                if (responseCode == 403) {
                    status = AdError2.FAILURE_AND_STOP;
                    SdkLogger.w("Warning: Example SDK is Inactive OR Arrived at Impressions Quota");
                }
                if (callback != null) {
                    callback.onResult(status, null, null);
                }
            }
        });
    }

    @Override
    public final Class<Object> getResultType() {
        return null;
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }
}

/*
 * Describes a one-shot POST of the request parameters as JSON. The endpoint is built from an API
 * base URL and an endpoint path, both read from SDK settings with fallbacks. On success, the
 * report callback casts the response to ConfigResponse and relays it, with the publisher id, to
 * the result listener. On error it reports failure with no data, and retries are disabled.
 */
package p.haeg.adapter;

public final class ConfigFetchRequest extends ApiRequest<ConfigResponse> {

    public ConfigFetchRequest(AdRequestParams adRequestParams) {
        super(adRequestParams, ConfigResponse.class, NetworkUtils::handleResponse);
    }

    @Override
    public final Class<ConfigResponse> getResponseClass() {
        return ConfigResponse.class;
    }

    @Override
    public final boolean shouldRetry() {
        return false;
    }

    @Override
    public final HttpRequest<ConfigResponse> createRequest() {
        // Only the scheme is prefixed here, so a configured apiUrl must begin with "//" and end
        // with "/" to join correctly with the endpoint path.
        return new HttpRequest<>(
                HttpMethod.POST,
                "https:" + SdkSettings.config.get("apiUrl", "//gw.adverify.example/api/") + SdkSettings.config.get("dbgEndpoint", "debug"),
                requestParams.toJson(),
                new ReportCallback() {
                    @Override
                    public final void onValue(String publisherId, String appId, Object response) {
                        ConfigResponse configData = (ConfigResponse) response;
                        // When no listener is set, the result is dropped.
                        if (resultListener != null) {
                            resultListener.onResult(AdError2.SUCCESS, publisherId, configData);
                        }
                    }

                    @Override
                    public final void onError(String publisherId, int errorCode, String message) {
                        if (resultListener != null) {
                            // The error code and message are not passed on; the listener only sees
                            // FAILURE with null data.
                            resultListener.onResult(AdError2.FAILURE, null, null);
                        }
                    }
                }
        );
    }
}

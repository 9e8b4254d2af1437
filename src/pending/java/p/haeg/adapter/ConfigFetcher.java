/*
 * Request entry that fetches SDK configuration with an HTTP GET and forwards the outcome to the
 * callback inherited from CrashEntry. The URL joins "https:", the apiUrl and sdkConfigEndpoint
 * settings from SdkSettings.primaryWrapper (each with a built-in default) and "/android". A
 * response reports SUCCESS with the file name and the response object, and an error reports
 * FAILURE with null values. Either path does nothing when no callback is set, and caching is
 * enabled.
 */
package p.haeg.adapter;

import java.util.logging.Logger;

public final class ConfigFetcher extends CrashEntry<Object> {

    public ConfigFetcher(ConfigPayload payload) {
        super(payload, Object.class, null);
    }

    @Override
    public final HttpRequest<Object> buildRequest() {
        HttpMethod method = HttpMethod.GET;
        String url = "https:" + SdkSettings.primaryWrapper.getString("apiUrl", "//gw.sdk-host.example/api/") + SdkSettings.primaryWrapper.getString("sdkConfigEndpoint", "sdk_config") + "/android";
        RequestCallback<Object> callback = new RequestCallback<Object>() {
            @Override
            public final void onValue(String file, String details, Object responseObj) {
                if (responseObj != null) {
                    responseObj.toString();
                }
                Logger logger = SdkLogger.LOGGER;
                if (ConfigFetcher.this.callback != null) {
                    ConfigFetcher.this.callback.onResult(AdError2.SUCCESS, file, responseObj);
                }
            }

            @Override
            public final void onError(String file, int statusCode, String errorMessage) {
                Logger logger = SdkLogger.LOGGER;
                if (ConfigFetcher.this.callback != null) {
                    ConfigFetcher.this.callback.onResult(AdError2.FAILURE, null, null);
                }
            }
        };
        return new HttpRequest<>(method, url, null, callback);
    }

    @Override
    public final Class<Object> getResponseType() {
        return null;
    }

    @Override
    public final boolean isCacheEnabled() {
        return true;
    }

}

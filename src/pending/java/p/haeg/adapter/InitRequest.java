/*
 * Builds an init POST whose payload comes from the config payload's init JSON, and maps the HTTP
 * outcome to SUCCESS or FAILURE on the stored callback. The URL joins an https prefix with the
 * base path and the init endpoint from remote settings, falling back to defaults. Responses are
 * never served from cache.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitRequest extends ApiRequest<DefaultSuccessResult> {

    public InitRequest(ConfigPayload configPayload, ResultCallback2 listener) {
        super(configPayload, DefaultSuccessResult.class, listener);
    }

    @Override
    public final HttpRequest<DefaultSuccessResult> buildRequest() {
        HttpMethod httpMethod = HttpMethod.POST;
        RemoteSettings settings = ServiceLocator.settings;
        String baseUrl = "https:" + settings.getString("apiUrl", "//gw.adservice.example/api/") +
                settings.getString("initEndpoint", "init");
        JSONObject payload = new JSONObject();
        // A JSONException leaves the payload as an empty object, which is still sent.
        try {
            payload = configPayload.buildInitJson();
        } catch (JSONException ignored) {
        }
        ReportCallback callback = new ReportCallback() {
            @Override
            public void onValue(String requestUid, String method, Object value) {
                DefaultSuccessResult defaultSuccessResult = (DefaultSuccessResult) value;
                ResultCallback2<DefaultSuccessResult> listener = InitRequest.this.callback;
                if (listener != null) listener.onResult(RequestStatus.SUCCESS, requestUid, defaultSuccessResult);
            }

            @Override
            public void onError(String requestUid, int code, String msg) {
                // The error code and message are not passed on; every error becomes FAILURE with a
                // null id and null data.
                ResultCallback2<DefaultSuccessResult> listener = InitRequest.this.callback;
                if (listener != null) listener.onResult(RequestStatus.FAILURE, null, null);
            }
        };
        return new HttpRequest<>(httpMethod, baseUrl, payload, callback);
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

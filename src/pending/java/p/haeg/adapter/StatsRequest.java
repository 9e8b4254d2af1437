/*
 * Builds a POST request that sends a stats report. The body is the payload's JSON plus zeroed
 * execution fields, the cr value and a "meta" object. The outcome goes to resultListener, when
 * set, as SUCCESS with the path and parsed result, or as FAILURE with nulls. Responses are never
 * cached.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsRequest extends BaseRequest<DefaultSuccessResult> {

    @Override
    public HttpRequest<DefaultSuccessResult> buildRequest() {
        HttpMethod method = HttpMethod.POST;
        ConfigWrapper configReader = ServiceLocator.primaryWrapper;
        // "https:" is joined directly to the apiUrl value, which must start with "//", and the
        // endpoint is appended with no separator. The apiUrl value therefore has to end with "/".
        String url = "https:" + configReader.getString("apiUrl", "//gw.adreview.example/api/") + configReader.getString("statsEndpoint", "stats");

        ConfigPayload configPayload = payload;
        JSONObject requestBody = new JSONObject();

        try {
            // If a put throws, filling stops there. The request is still built, holding whatever
            // had been added before the failure.
            requestBody = configPayload.toJson();

            // exec and adResponseTime are always sent as zero.
            requestBody.put("exec", 0);
            requestBody.put("adResponseTime", 0d);
            requestBody.put("cr", configPayload.cr);

            JSONObject meta = new JSONObject();
            meta.put("pt", configPayload.pt);
            if (configPayload.network != null) {
                // mediator_version is added only when the payload names a network.
                meta.put("mediator_version", configPayload.getMediatorVersion(configPayload.network));
            }
            requestBody.put("meta", meta);

        } catch (JSONException e) {
        }

        return new HttpRequest<>(method, url, requestBody, new ReportCallback() {
            @Override
            public void onValue(String path, String method, Object result) {
                // The result is cast to DefaultSuccessResult before it reaches the listener.
                DefaultSuccessResult response = (DefaultSuccessResult) result;
                if (resultListener != null) {
                    resultListener.onResult(AdError2.SUCCESS, path, response);
                }
            }

            @Override
            public void onError(String err, int errCode, String path) {
                if (resultListener != null) {
                    // The error text, the code and the path are dropped, and the listener gets
                    // only FAILURE and nulls.
                    resultListener.onResult(AdError2.FAILURE, null, null);
                }
            }
        });
    }

    public StatsRequest(ConfigPayload payload) {
        super(payload, DefaultSuccessResult.class, nc$$ExternalSyntheticLambda1.INSTANCE);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Class<DefaultSuccessResult> getResponseType() {
        return DefaultSuccessResult.class;
    }
}

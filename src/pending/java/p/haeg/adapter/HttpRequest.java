/*
 * Holds one outgoing request: method, URL, headers, a JSONObject body and a ReportCallback. The
 * constructor sets a form-urlencoded Content-type header, matching the form encoding that
 * buildQueryString produces from the body. equals and hashCode cover every field except enabled.
 */
package p.haeg.adapter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to send: its method, URL, headers, JSON body and the callback for its result.
 */
public final class HttpRequest<T> {

    public final HttpMethod method;

    public final String url;

    /**
     * A raw map that starts with only the Content-type header.
     */
    public HashMap headers;

    public JSONObject body;

    public ReportCallback<T> callback;

    /**
     * Not part of equals or hashCode, so two requests that differ only here compare equal.
     */
    public boolean enabled = true;

    public HttpRequest(HttpMethod method, String url, JSONObject body, ReportCallback<T> callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        headers = new HashMap();
        headers.put("Content-type", "application/x-www-form-urlencoded");
        enabled = true;
    }

    /**
     * Encodes the body's entries one after another, the first without a separator and the rest with "&".
     */
    public String buildQueryString() throws UnsupportedEncodingException, JSONException {
        // An empty body gives an empty string rather than a lone separator.
        if (body.length() == 0) {
            return "";
        }

        JSONObject params = body;
        final StringBuilder encodedParams = new StringBuilder();
        final JSONArray names = params.names();
        // For example, a body with three names makes one encode call with prefix "" and two with
        // "&", in the order that JSONObject.names() returns.
        final String name = names.getString(0);
        final String value = params.getString(name);
        encodedParams.append(UrlEncoder.encode(name, value, ""));
        if (params.length() == 1) {
            return encodedParams.toString();
        }
        // Starts at 1 because the first entry was already written without a separator.
        for (int i = 1; i < body.names().length(); i++) {
            String key = names.getString(i);
            String val = params.getString(key);
            encodedParams.append(UrlEncoder.encode(key, val, "&"));
        }

        return encodedParams.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HttpRequest<?> that = (HttpRequest<?>) o;
        // JSONObject does not override equals, so bodies match only when they are the same
        // instance; callbacks likewise match only as the same instance unless their class
        // overrides equals.
        return method == that.method &&
            Objects.equals(url, that.url) &&
            Objects.equals(headers, that.headers) &&
            Objects.equals(body, that.body) &&
            Objects.equals(callback, that.callback);
    }

    @Override
    public int hashCode() {
        return Objects.hash(method, url, headers, body, callback);
    }
}

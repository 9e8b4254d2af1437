/*
 * Performs one HTTP request over HttpsURLConnection and wraps the status, body and response type
 * in an ApiResponse. call rejects a body at or over a size limit read once from library config,
 * then sends the headers and body and reads either the success stream or the error stream. It
 * returns null when anything throws, and the callbacks in AdRequestManager treat that null as a
 * missing response. equals and hashCode compare the request and the response type.
 */
package p.haeg.adapter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequestTask<T> implements DataEvent<ApiResponse<T>> {
    public final HttpRequest<T> request;
    public final Class<T> responseType;
    /**
     * Read once when the class loads, from "req_limit" in the library config with a default of
     * 524288; the lock on libConfig guards the read.
     */
    public static final int MAX_REQUEST_SIZE;

    static {
        LibConfig libConfig = SdkState.libConfig;
        int limit;
        synchronized (libConfig) {
            limit = libConfig.getConfigJson().optInt("req_limit", 524288);
        }
        MAX_REQUEST_SIZE = limit;
    }

    public HttpRequestTask(HttpRequest<T> request, Class<T> responseType) {
        this.request = request;
        this.responseType = responseType;
    }

    /**
     * Lines are joined without separators, so line breaks in the response are lost; after an
     * IOException it returns what was read before it.
     */
    public String readStream(InputStream inputStream) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                buffer.append(inputLine);
            }
        } catch (IOException ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public ApiResponse<T> call() throws Exception {
        ApiResponse<T> result = null;
        String bodyString = request.body != null ? request.body.toString() : null;
        // The limit counts characters of the body text, not bytes; a body of exactly
        // MAX_REQUEST_SIZE characters already gets 413 without any connection being opened.
        if (bodyString != null && bodyString.length() >= MAX_REQUEST_SIZE) {
            return new ApiResponse<>(413, null, null);
        }
        HttpsURLConnection con = null;

        try {
            if (request != null && request.url != null && request.method != null) {
                URL url = new URL(request.url);
                // The cast needs an HTTPS connection; any other scheme throws here and ends in the
                // catch below, so call returns null.
                con = (HttpsURLConnection) url.openConnection();
                con.setConnectTimeout(30000);
                con.setReadTimeout(30000);

                con.setDoInput(true);
                con.setUseCaches(false);
                con.setChunkedStreamingMode(0);

                con.setRequestMethod(request.method.toString());

                HashMap<String, String> headers = request.headers;
                if (headers != null) {
                    for (Map.Entry<String, String> entry:headers.entrySet()) {
                        con.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                if (bodyString != null) {
                    con.setDoOutput(true);
                    final DataOutputStream out = new DataOutputStream(con.getOutputStream());
                    // When request.enabled is set, the text from buildQueryString is written in
                    // place of the body, but only when a body exists.
                    out.write(request.enabled ? request.buildQueryString().getBytes() : bodyString.getBytes());
                }

                con.connect();

                final int responseCode = con.getResponseCode();
                // Any 2xx status reads the input stream; every other status reads the error stream,
                // which may be absent and then gives an empty body.
                InputStream responseStream = responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE ? con.getInputStream() : con.getErrorStream();
                String responseBody = responseStream != null ? readStream(responseStream) : "";
                final Class<T> parser = responseType;
                result = new ApiResponse<>(responseCode, responseBody, parser);

                if (parser != null && result.parsed != null) {
                    result.parsed.toString();
                }
            } else {
                // A missing url or method becomes an exception so that it is reported and yields
                // null like any other failure.
                throw new Exception();
            }
        } catch (Exception e) {
            ErrorReporter2.INSTANCE.reportError(e);
        } catch (OutOfMemoryError ignored) {
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HttpRequestTask.class != o.getClass()) return false;
        HttpRequestTask<?> callable = (HttpRequestTask<?>) o;
        // Two tasks are equal when their requests are equal and their response types are equal or
        // both null.
        return !request.equals(callable.request) || !Objects.equals(responseType, callable.responseType) ? false : true;
    }

    @Override
    public void release() {
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{request, responseType});
    }
}

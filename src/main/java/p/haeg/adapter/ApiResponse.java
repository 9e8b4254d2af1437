/*
 * Wraps an HTTP status and body. When a class is given and the status is 200, it also parses the
 * body into that class with Gson.
 */
package p.haeg.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class ApiResponse<T> {
    public final Class<T> clazz;
    public String body;
    public int status;
    public T parsed;

    public ApiResponse(int status, String body, Class clazz) {
        this.clazz = clazz;
        this.status = status;
        this.body = body;
        boolean isJson = clazz != null;
        if (isJson && this.status == 200) {
            try {
                this.parsed = (T) new Gson().fromJson(this.body, clazz);
            } catch (JsonSyntaxException e) {
                // an unparsable body leaves parsed unset
            }
        }
    }

    /**
     * Success needs a non-null body and status 200 but not a parsed value, so a 200 response with
     * unparsable JSON still counts as successful.
     */
    public boolean isSuccessful() {
        return body != null && status == 200;
    }
}

/*
 * Converts an ad payload to JSON only when the payload already is a JSONObject; in every other
 * case, and for plain objects, it returns null.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAdConverter implements JsonConverter {
    @Override
    public final JSONObject toJsonWithContext(Object object, AdPayload payload) {
        if (payload.getPayload() instanceof JSONObject) {
            return (JSONObject) payload.getPayload();
        }
        return null;
    }

    @Override
    public final JSONObject toJson(Object o) throws JSONException {
        return null;
    }
}

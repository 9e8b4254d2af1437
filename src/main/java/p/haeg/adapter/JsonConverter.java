/*
 * Declares how an object is turned into a JSONObject, with or without an ad payload as context.
 */
package p.haeg.adapter;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter {
    JSONObject toJson(Object object) throws JSONException;

    JSONObject toJsonWithContext(Object object, AdPayload payload);
}

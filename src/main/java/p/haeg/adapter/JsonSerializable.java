package p.haeg.adapter;

import org.json.JSONObject;

/**
 * Serialization interface for JSON data.
 */
public interface JsonSerializable {
    /**
     * Serializes the data to JSON.
     * @return A JSONObject containing the serialized data.
     */
    JSONObject toJson();
}

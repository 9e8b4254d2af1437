/*
 * Immutable pairing of a JSON converter with a callback provider, passed around as one value.
 */
package p.haeg.adapter;

public final class AdSerializerPair {
    public final JsonConverter serializer;
    public final AdCallbackProvider dataParser;

    public AdSerializerPair(JsonConverter serializer, AdCallbackProvider dataParser) {
        this.serializer = serializer;
        this.dataParser = dataParser;
    }
}

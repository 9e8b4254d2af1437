/*
 * Holds a key, an owning IronSourceBannerConfig, an error string and a JSONObject; getPayload
 * always returns null.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class JsonPayloadHolder implements AdPayload<Object> {

    public final String key;
    public IronSourceBannerConfig owner;
    public String error = null;
    public JSONObject json;

    public JsonPayloadHolder(IronSourceBannerConfig owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}

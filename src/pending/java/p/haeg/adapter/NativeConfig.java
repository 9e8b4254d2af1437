/*
 * Builds a MediationConfig by passing the JSON and the "native" key to its base constructor.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class NativeConfig extends MediationConfig {
    public NativeConfig(JSONObject config) {
        super(config, "native");
    }
}

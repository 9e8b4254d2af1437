/*
 * Creates the native network config by passing the JSON and the string "native" to
 * AdNetworkConfig3.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class NativeHandle extends AdNetworkConfig3 {

    public NativeHandle(JSONObject config) {
        super(config, "native");
    }
}

/*
 * Configuration subclass that passes the name "native" together with the JSON config to its base.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class NativeConfig2 extends AdNetworkConfigBase3 {

    public NativeConfig2(JSONObject config) {
        super("native", config);
    }
}

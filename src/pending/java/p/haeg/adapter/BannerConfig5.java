/*
 * Builds an AdNetworkConfig3 by passing the JSON and the "banner" key to its base constructor.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class BannerConfig5 extends AdNetworkConfig3 {
    public BannerConfig5(JSONObject obj) {
        super(obj, "banner");
    }
}

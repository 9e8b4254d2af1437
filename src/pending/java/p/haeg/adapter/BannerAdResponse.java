/*
 * Mediation config built from JSON details, passing the "banner" label to its parent.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class BannerAdResponse extends MediationConfig {
    public BannerAdResponse(JSONObject details) {
        super(details, "banner");
    }
}

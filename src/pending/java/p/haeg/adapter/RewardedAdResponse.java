/*
 * Rewarded ad config built from JSON details, passing the "rewarded" label to its parent.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class RewardedAdResponse extends AdConfigBase2 {
    public RewardedAdResponse(JSONObject details) {
        super(details, "rewarded");
    }
}

/*
 * Holds the rewarded format's configuration, read under the "rewarded" key.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class RewardedAdapter2 extends AdFormatConfig {

    public RewardedAdapter2(JSONObject rewarded) {
        super(rewarded, "rewarded");
    }
}

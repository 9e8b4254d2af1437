/*
 * A rewarded-format network config that passes the base class the given JSON, which may be null,
 * together with the string "rewarded".
 */
package p.haeg.adapter;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class RewardedConfig4 extends AdNetworkConfigBase2 {
    public RewardedConfig4(@Nullable JSONObject rewarded) {
        super(rewarded, "rewarded");
    }
}

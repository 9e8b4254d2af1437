/*
 * Mediation config that the base class reads from the "rewarded" section of the given JSON.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class RewardedAdConfig2 extends MediationConfig {
 public RewardedAdConfig2(final JSONObject configJson) {
  super(configJson, "rewarded");
 }
}

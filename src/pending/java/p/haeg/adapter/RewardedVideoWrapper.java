/*
 * Runs verification for a Facebook rewarded video session. The constructor sets up a check manager
 * with a main-looper player muter, fetches the registered rewarded config, and initializes the ad.
 * setupAdData wraps the ad in a FacebookRewardedAd2. The verification JSON is the adapter
 * payload's data, and no view is resolved. extractData returns the RewardedVideoAd itself, or
 * searches the given object for one.
 */
package p.haeg.adapter;

import android.os.Looper;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.RewardedVideoAd;

import org.json.JSONObject;

public final class RewardedVideoWrapper extends AdSessionBase {

	public RewardedAdConfig adWrapper;

	public RewardedVideoWrapper(AdSessionConfig sessionConfig) {
		super(sessionConfig, new AdCheckManager(sessionConfig.eventBus, sessionConfig.scope, AdSdk.FACEBOOK, AdFormat.REWARDED,
				"com.facebook.ads.RewardedVideoAd", new PlayerMuter2(new AdContext(AdSdk.FACEBOOK, AdFormat.REWARDED, sessionConfig.scope, AdPlacement.UNCACHEABLE, Looper.getMainLooper()))));
		// The cast requires the registry entry for FACEBOOK REWARDED to be a RewardedAdConfig;
		// extractData reads its adViewConfig.
		adWrapper = (RewardedAdConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.REWARDED);
		initAd(sessionConfig.getAd(), sessionConfig.adData, null);
	}

	@Override
	public void setupAdData(Object ad, AdInfo adData) {
		this.adapter = new FacebookRewardedAd2(ad, adData);
	}

	@Override
	public JSONObject buildVerificationJson() {
		if (adapter.getPayload().getData() != null) {
			// Payload data, when present, must be a JSONObject, or the cast throws.
			return (JSONObject) adapter.getPayload().getData();
		}
		return null;
	}

	@Override
	public Object resolveView(Object ad) {
		return null;
	}

	@Override
	public Object extractData(Object ad) {
		// Returns null before any RewardedVideoAd reference is evaluated when that class is
		// absent.
		if (!AdUtils.classExists("com.facebook.ads.RewardedVideoAd")) return null;
		if (ad instanceof RewardedVideoAd) return ad;
		return ObjectSearch2.find(AdPlacement.FACEBOOK_REWARDED_VIDEO_OBJECT, RewardedVideoAd.class, ad, adWrapper.adViewConfig.getActualMd(adapter.getAdSdk(), AdFormat.REWARDED));
	}
}

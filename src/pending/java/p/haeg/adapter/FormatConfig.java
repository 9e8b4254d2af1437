package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public final class FormatConfig {

	/**
	 * Configuration: AdSize object representing the banner ad size.
	 */
	public AdSize2 bannerConfig;

	/**
	 * Configuration: AdSize object representing the interstitial ad size.
	 */
	public AdSize2 interstitialConfig;

	/**
	 * Configuration: AdSize object representing the rewarded ad size.
	 */
	public AdSize2 rewardedConfig;

	/**
	 * Supplemental data related to AdSize.
	 */
	public JSONObject extras = new JSONObject();

    /**
     * Returns the width for the format; formats other than these three give 0. The config for the
     * requested format must be set.
     */
    public final int getPrimaryValue(AdFormat format) {
        switch (format) {
            case BANNER:
                return bannerConfig.width;
            case INTERSTITIAL:
                return interstitialConfig.width;
            case REWARDED:
                return rewardedConfig.width;
            default:
                return 0;
        }
    }

    /**
     * Same as getPrimaryValue, but returns the height.
     */
    public final int getSecondaryValue(AdFormat format) {
        switch (format) {
            case BANNER:
                return bannerConfig.height;
            case INTERSTITIAL:
                return interstitialConfig.height;
            case REWARDED:
                return rewardedConfig.height;
            default:
                return 0;
        }
    }
}

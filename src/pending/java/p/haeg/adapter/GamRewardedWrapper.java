/*
 * Supplies identifiers for a GAM rewarded ad by extracting them from the ad object with rules held
 * by an AdConfigBase parser. The ad id comes from a cid string matched against a configured regex.
 * The ad name comes from a JSON object found by reflection, starting at the held view. Each result
 * is cached in a field and reused while it is non-empty. setAdObject and destroy clear both
 * caches, so the next call looks again.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class GamRewardedWrapper extends BaseAdView2 {

	public final AdInfo adData;
	public final AdConfigBase parser;
	public AdPlacement idKind;
	public String parsedId;
	public String cachedJsonId;

	public GamRewardedWrapper(Object adObject, AdInfo adData, AdConfigBase parser, AdPlacement idKind) {
		this.viewRef = new WeakReference<>(adObject);
		this.adData = adData;
		this.parser = parser;
		this.idKind = idKind;
	}

	@Override
	public void show() {

	}

	@Override
	public AdPayload getPayload() {
		return null;
	}

	@Override
	public String getAdId(Object adObject) {
		// A cached id short-circuits the lookup; a null or empty cache means the search repeats on
		// every call.
		if (!TextUtils.isEmpty(parsedId)) {
			return parsedId;
		}
		String word = parser.findCidForAd(adObject, adData.sdk, AdFormat.REWARDED);
		// When no cid string is found, parsedId keeps its previous value, so null or empty is
		// returned.
		if (word != null) {
			// The value follows the first "=" of the regex match; a match without one gives null.
			// For example "cid=42" gives "42" and "a=b=c" gives "b".
			Pattern pattern = Pattern.compile(parser.cidDetails.getReg());
			Matcher matcher = pattern.matcher(word);
			// keep the value that follows "=" in the first match
			parsedId = matcher.find() && matcher.group(0) != null && matcher.group(0).split("=").length > 1 ? matcher.group(0).split("=")[1] : null;

		}
		return parsedId;
	}

	@Override
	public String getAdName() {
		if (!TextUtils.isEmpty(cachedJsonId)) {
			return cachedJsonId;
		}
		// The search is keyed by idKind and starts at the held view. It uses the parser's JSON
		// settings for this SDK in the REWARDED format.
		JSONObject json = ReflectionJsonFinder.findJsonObject(this.idKind, getView(), parser.jsonDetails.getMe(), parser.jsonDetails.getKeys(), parser.jsonDetails.getActualMd(adData.sdk, AdFormat.REWARDED));
		if (json == null) {
			return null;
		}

		// A missing key yields null through the fallback, so the cache stays empty and the next
		// call searches again.
		cachedJsonId = json.optString(parser.jsonDetails.getValue(), null);
		return cachedJsonId;
	}

	@Override
	public AdSdk getSdk() {
		return AdSdk.GAM;
	}

	@Override
	public String getNetworkName() {
		return null;
	}

	@Override
	public void setAdObject(Object adObject) {
		// A new ad object invalidates both cached identifiers.
		parsedId = null;
		cachedJsonId = null;
	}

	@Override
	public String getAdUnitId() {
		return adData.adUnitId;
	}

	@Override
	public String getAdUnitKey() {
		return adData.token;
	}

	@Override
	public AdSize2 getAdFormatInfo() {
		return new AdSize2(AdFormat.REWARDED);
	}

	@Override
	public AdSdk getAdSdk() {
		return adData.sdk;
	}

	@Override
	public void destroy() {
		super.destroy();

		parsedId = null;
		cachedJsonId = null;
		// The caches are cleared after the base cleanup, together with the ad data.
		adData.clear();
	}
}

/*
 * Wraps a weakly held rewarded ad object and reports its details to the base view class. The ad
 * unit id, token and mediation SDK come from the AdInfo, and the network SDK is always ADMOB. The
 * creative id and ad content are looked up through configProvider and cached until updateAd or
 * destroy clears them.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdMobRewardedWrapper extends BaseAdView2 {

    public final AdInfo adUnitInfo;
    public final AdConfigBase configProvider ;
    public String cachedMatch;
    public String cachedValue;
    public AdPlacement idType;

    public AdMobRewardedWrapper(Object rewardedView, AdInfo adUnitInfo, AdConfigBase configProvider, AdPlacement idType) {
        super.viewRef = new WeakReference<>(rewardedView);
        this.adUnitInfo = adUnitInfo;
        this.configProvider = configProvider;
        this.idType = idType;
    }

    @Override
    public AdPayload getAdMetadata() {
        return null;
    }

    @Override
    public void updateAd(Object view) {
        // Clearing both caches makes the next getCreativeId and getAdContent calls search again.
        // The view argument is not stored.
        cachedMatch = null;
        cachedValue = null;
    }

    @Override
    public void prepare() {
    }

    @Override
    public String getCreativeId(Object view) {
        // An empty cached value counts as missing, so the lookup runs again.
        if (!TextUtils.isEmpty(cachedMatch)) {
            return cachedMatch;
        }

        String rawCustomId = configProvider.findCidForAd(view, adUnitInfo.sdk, AdFormat.REWARDED);
        String altCreativeId = rawCustomId;
        if (altCreativeId != null) {
            Pattern pattern = Pattern.compile(configProvider.cidDetails.getReg());
            Matcher matcher = pattern.matcher(altCreativeId);
            // Keeps the text after the first "=" of the first regex match. For example, "cid=abc"
            // splits into ["cid","abc"] and gives "abc", while "cid=" splits into ["cid"] and
            // gives null.
            cachedMatch = matcher.find() && matcher.group(0) != null && matcher.group(0).split("=").length > 1 ? matcher.group(0).split("=")[1] : null;
        }

        return cachedMatch;
    }

    @Override
    public String getAdUnitId() {
        return adUnitInfo.adUnitId;
    }

    @Override
    public String getToken() {
        return adUnitInfo.token;
    }

    @Override
    public AdSize2 getAdSize() {
        return new AdSize2(AdFormat.REWARDED);
    }

    @Override
    public AdSdk getMediationSdk() {
        return adUnitInfo.sdk;
    }

    @Override
    public AdSdk getAdNetworkSdk() {
        return AdSdk.ADMOB;
    }

    @Override
    public String getRequestId() {
        return null;
    }



    @Override
    public String getAdContent() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }

        JSONObject extraJson = ReflectionJsonFinder.findJsonObject(idType, getView(), configProvider.jsonDetails.getMe(),
                configProvider.jsonDetails.getKeys(), configProvider.jsonDetails.getActualMd(adUnitInfo.sdk, AdFormat.REWARDED));
        if (extraJson == null) {
            return null;
        }
        // A missing key yields null. A null or empty value is not reused, so the next call
        // searches again.
        cachedValue = extraJson.optString(configProvider.jsonDetails.getValue(), null);
        return cachedValue;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The caches are cleared after super.destroy(), so no stale ids survive the view.
        this.cachedMatch = null;
        this.cachedValue = null;
        adUnitInfo.clear();
    }
}

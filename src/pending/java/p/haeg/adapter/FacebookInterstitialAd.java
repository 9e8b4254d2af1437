/*
 * Wraps a Facebook interstitial for tracking: it holds the ad weakly, keeps the spot info, and
 * hands payload fetching, reload and content to an InterstitialJsonData set up for the
 * interstitial JSON placement. Ids and the token come from the spot, and the creative type comes
 * from the fetched payload.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class FacebookInterstitialAd extends BaseAdView2 implements AdCallbackProvider {

    public final AdViewInfo adSpot;
    public final InterstitialJsonData adData;

    public FacebookInterstitialAd(Object ad, AdViewInfo adSpot) {
        this.viewRef = new WeakReference<>(ad);
        this.adSpot = adSpot;
        this.adData = new InterstitialJsonData(adSpot.sdk, AdFormat.INTERSTITIAL, AdPlacement.FACEBOOK_INTERSTITIAL_JSON);
    }

    @Override
    public void attachAd(Object ad) {
        this.adData.fetchAdData(new WeakReference<>(ad));
    }

    @Override
    public String getSdkAdId(Object view) {
        String id = null;
        if (!TextUtils.isEmpty(adSpot.getSdkValue(adSpot.sdk, AdSdk.FACEBOOK))) {
            id = adSpot.getSdkValue(adSpot.sdk, AdSdk.FACEBOOK);
        } else {
            id = adData.getCreativeId();
        }
        return id;
    }

    @Override
    public CreativeType getAdType() {
        CreativeType type = CreativeType.UNKNOWN;
        InterstitialJsonData data = this.adData;
        // The payload must be a JSONObject or null. A non-empty video_url marks VIDEO; anything
        // else, including no payload yet, gives UNKNOWN.
        JSONObject payload = (JSONObject) data.payload;
        if (payload != null && !payload.optString("video_url", "").isEmpty()) {
            type = CreativeType.VIDEO;
        }
        return type;
    }

    @Override
    public String getAdUnitId() {
        return adSpot.adUnitId;
    }

    @Override
    public String getToken() {
        return adSpot.token;
    }

    @Override
    public AdSdk getSdkType() {
        return this.adSpot.sdk;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.adData.payload = null;
        this.adSpot.clear();
    }

    @Override
    public AdSize2 getAdFormatInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

    @Override
    public AdPayload getAdData() {
        return this.adData;
    }

    @Override
    public void refresh() {
        this.adData.reload();
    }

    @Override
    public String getCreativeInfo() {
        return null;
    }

    @Override
    public NativeCreativeType getCallbacks() {
        return NativeCreativeType.INTERSTITIAL_AD_JSON;
    }

    @Override
    public AdSdk getAdSdkType() {
        return AdSdk.FACEBOOK;
    }

    @Override
    public String getAdContent() {
        return this.adData.getContent();
    }

    @Override
    public String getAdditionalInfo() {
        return null;
    }

}

/*
 * Extracts identifiers and markup from a Facebook banner. The constructor holds the ad weakly and
 * fetches the Facebook banner config from the registry. collectAdData uses that config to find a
 * JSON object in the ad and stores it in bannerJson. The id, markup and request id are all read
 * from bannerJson, so these getters give null until collectAdData has run, except when the info
 * already holds an id. refreshSettings re-reads the config, and destroy clears the reference, the
 * JSON and the info.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Extracts data from Facebook banner ads.
 */
public final class FacebookBannerAdapter extends ProviderContainer {

    public AdFormatConfig adSettings;

    public JSONObject bannerJson;

    public final WeakReference<Object> adRef;

    public final AdViewInfo adData;

    public FacebookBannerAdapter(Object adObject, AdViewInfo adData) {
        adRef = new WeakReference<>(adObject);
        this.adData = adData;
        // The registry must return an AdFormatConfig for Facebook banners; any other type fails
        // the cast.
        adSettings = (AdFormatConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER);
    }


    @Override
    public Object getAdObject() {
        return adRef.get();
    }

    @Override
    public String getAdUnitId() {
        return adData.adUnitId;
    }

    @Override
    public String getToken() {
        return adData.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adData.sdk;
    }

    @Override
    public ViewGroup getViewGroup() {
        // Uses the object held by the info, not adRef, and returns null when that object is not a
        // ViewGroup.
        return adData.getAdObject() instanceof ViewGroup ? (ViewGroup) adData.getAdObject() : null;
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void refreshSettings() {
        adSettings =
                (AdFormatConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public AdFormatInfo createFormatInfo() {
        return new AdFormatInfo(AdFormat.BANNER);
    }

    @Override
    public void collectAdData(Object bannerObject) {
        // Replaces any earlier JSON; when nothing is found, bannerJson becomes null and the
        // JSON-based getters return null.
        bannerJson = ReflectionJsonFinder.findJsonObject(
                AdPlacement.FACEBOOK_BANNER_JSON,
                adRef.get(),
                adSettings.bannerDetails.getMe(),
                adSettings.bannerDetails.getKeys(),
                adSettings.bannerDetails.getActualMd(adData.sdk, AdFormat.BANNER)
        );
    }

    @Override
    public String extractAdId(Object adObject) {
        String result = null;
        // A value already in the info wins. Otherwise the "ct" field is used, and since optString
        // gives "" for a missing key, the result can be empty rather than null.
        if (!TextUtils.isEmpty(adData.getSdkValue(adData.sdk, AdSdk.FACEBOOK))) {
            result = adData.getSdkValue(adData.sdk, AdSdk.FACEBOOK);
        } else {
            if (bannerJson != null) {
                result = bannerJson.optString("ct");
            }
        }

        return result;
    }

    @Override
    public AdPayload getAdPayload() {
        return null;
    }

    @Override
    public String getMarkup() {
        // Null only when there is no JSON; a JSON without "markup" gives an empty string.
        return bannerJson != null ? bannerJson.optString("markup") : null;
    }

    @Override
    public String getRequestId() {
        // As with the markup, a missing "request_id" key gives an empty string, not null.
        return bannerJson != null ? bannerJson.optString("request_id") : null;
    }

    @Override
    public void destroy() {
        adRef.clear();
        bannerJson = null;
        adData.clear();
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.FACEBOOK;
    }

}

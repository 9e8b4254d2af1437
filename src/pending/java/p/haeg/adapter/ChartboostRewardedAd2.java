/*
 * Describes a rewarded ad as a BaseAdView2 and exposes its callbacks, holding the ad only through
 * a weak reference. Most getters answer straight from the parsed ad data or the view config. Both
 * getNetworkName and getAdId return adData.adMarkup, getPlacementId returns creativeId, and
 * getCreativeType returns impressionId. Showing the ad triggers web view parsing on the given
 * activity, or failing that on the current one, and destroy clears the config after the base
 * teardown.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * this class is used to gather info about ad and creative
 */
public final class ChartboostRewardedAd2 extends BaseAdView2 implements
        AdCallbackProvider {
    public final NativeCreativeType callbacks;
    public final AdViewInfo adConfig;
    public final WebViewAdParser adData;

    public ChartboostRewardedAd2(Object ad, AdViewInfo adConfig, NativeCreativeType callbacks, WebViewAdParser adData) {
        adReference = new WeakReference<>(ad);
        this.adConfig = adConfig;
        this.callbacks = callbacks;
        this.adData = adData;
    }


    @Override
    public String getPlacementId(Object ad) {
        return adData.creativeId;
    }

    @Override
    public String getNetworkName() {
        return adData.adMarkup;
    }

    @Override
    public void trackShow(Object ad) {
        // If ad is not an Activity and getActivity() returns null, nothing is parsed.
        if (ad instanceof Activity) {
            adData.parseWebView(new WeakReference<>(ad));
        } else {
            if (getActivity() != null) {
                adData.parseWebView(new WeakReference<>(getActivity()));
            }
        }
    }

    @Override
    public CreativeType getAdType() {
        // A null or empty video link reports UNKNOWN, and any non-empty link reports VIDEO.
        return TextUtils.isEmpty(adData.videoLink) ? CreativeType.UNKNOWN : CreativeType.VIDEO;
    }

    @Override
    public void validate() {
        // Throws NullPointerException when the object was constructed with null adData.
        Objects.requireNonNull(adData);
    }

    @Override
    public String getAdUnitId() {
        return adConfig.adUnitId;
    }

    @Override
    public String getCreativeType() {
        return adData.impressionId;
    }

    @Override
    public String getAdUnitName() {
        return adConfig.token;
    }

    @Override
    public String getAdId() {
        return adData.adMarkup;
    }

    @Override
    public AdSdk getSdkType() {
        return adConfig.sdk;
    }

    @Override
    public AdPayload getAdMetadata() {
        return adData;
    }

    @Override
    public void destroy() {
        super.destroy();
        adConfig.clear();
    }

    @Override
    public NativeCreativeType getCallbacks() {
        return callbacks;
    }

    @Override
    public AdSdk getSdkType4() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public AdSize2 getFormat() {
        return new AdSize2(AdFormat.REWARDED);
    }
}

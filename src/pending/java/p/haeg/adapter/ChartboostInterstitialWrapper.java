/*
 * Wraps a loaded Chartboost interstitial ad and answers the getters of BaseAdView2 and
 * AdCallbackProvider from two sources: the AdInfo config and the WebViewAdParser. The parser's
 * creative fields are filled when registerDisplay hands it an activity. destroy resets every
 * parser field and clears the config, so parser-backed getters then yield null and getAdType
 * yields UNKNOWN.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ChartboostInterstitialWrapper extends BaseAdView2 implements AdCallbackProvider {
    public final AdInfo adConfig;
    public final WebViewAdParser adData;
    public final NativeCreativeType creativeType;

    public ChartboostInterstitialWrapper(@NonNull Object ad, AdInfo adConfig, NativeCreativeType creativeType, WebViewAdParser adData) {
        // viewRef is inherited; the ad is held weakly, so this wrapper does not keep it alive.
        this.viewRef = new WeakReference<>(ad);
        this.adConfig = adConfig;
        this.creativeType = creativeType;
        this.adData = adData;
    }

    @Override
    public final void registerDisplay(Object ad) {
        // An Activity passed in is parsed directly; otherwise getActivity() is used, and if that
        // is null nothing is parsed.
        if (ad instanceof Activity) {
            adData.parseWebView(new WeakReference<Object>(ad));
        } else if (getActivity() != null) {
            adData.parseWebView(new WeakReference<Object>(getActivity()));
        }
    }

    @Override
    public final String getNetworkName(@NonNull Object ad) {
        // Prefers the config's Chartboost SDK value; if it is null or empty, the parser's
        // creativeId is returned instead.
        return !TextUtils.isEmpty(adConfig.getSdkValue(adConfig.sdk, AdSdk.CHARTBOOST)) ? adConfig.getSdkValue(adConfig.sdk, AdSdk.CHARTBOOST) : adData.creativeId;
    }

    @Override
    public final String getPlacementId() {
        return adData.adMarkup;
    }

    @Override
    public final CreativeType getAdType() {
        // A non-empty video link gives VIDEO; a null or empty one, as after destroy, gives
        // UNKNOWN.
        return TextUtils.isEmpty(adData.videoLink) ? CreativeType.UNKNOWN : CreativeType.VIDEO;
    }

    @Override
    public final String getAdUnitId() {
        return adConfig.adUnitId;
    }

    @Override
    public final String getMarkup() {
        return adData.impressionId;
    }

    @Override
    public final String getConfigJson() {
        return adConfig.token;
    }

    @Override
    public final String getCreativeId() {
        return adData.adMarkup;
    }

    @Override
    public final AdSdk getSdkType() {
        return adConfig.sdk;
    }

    @Override
    public final void destroy() {
        // Parent cleanup runs first, then each parser field and flag is reset so a later parse
        // starts empty.
        super.destroy();
        adData.cachedData = null;
        adData.cachedValue = null;
        adData.parsed = false;
        adData.scanned = false;
        adData.handled = false;
        adData.adMarkup = null;
        adData.creativeId = null;
        adData.impressionId = null;
        adData.videoLink = null;
        adData.extraData = null;
        adData.extraValue = null;
        adConfig.clear();
    }

    @Override
    public final AdAdapter getAdData() {
        return adData;
    }

    @Override
    public final void validate() {
        // Throws NullPointerException when the parser is null; adConfig is not checked.
        Objects.requireNonNull(adData);
    }

    @Override
    public final NativeCreativeType getCallbacks() {
        return creativeType;
    }

    @Override
    public final AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public final AdSize2 newInterstitialInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }
}

/*
 * Adapts an AdColony banner to the BannerAdAdapter contract. It holds the banner weakly, keeps the
 * AdViewInfo it was built with, and keeps an AdColonyBannerSession that gathers data read from the
 * banner. attachAd hands the weak banner reference to the session, and the URL, zone id, creative
 * id and session id getters then read what the session holds. refreshConfig loads the AdColony
 * banner config from AdConfigManager into the session, and destroy clears both the banner
 * reference and the AdViewInfo.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AdColonyBannerWrapper2 extends BannerAdAdapter {
    /**
     * Weak, so the wrapper does not keep the banner alive; getAdObject returns null once the
     * banner has been collected or destroy has run.
     */
    public WeakReference<Object> adRef = null;
    public final AdViewInfo adConfig;
    public final AdColonyBannerSession bannerState;

    @Override
    public final AdSdk getSdk() {
        return AdSdk.ADCOLONY;
    }

    @Override
    public final void onPause() {
    }

    public AdColonyBannerWrapper2(Object obj, ViewGroup viewGroup, AdViewInfo adViewInfo) {
        this.adRef = new WeakReference<>(obj);
        new WeakReference<>(viewGroup);
        this.adConfig = adViewInfo;
        this.bannerState = new AdColonyBannerSession(adViewInfo.sdk);
    }

    @Override
    public final void attachActivity(Activity activity) {
    }

    @Override
    public final Object getAdObject() {
        return this.adRef.get();
    }

    @Override
    public final ViewGroup getAdContainer() {
        // The container comes from the AdViewInfo's ad object, not from adRef, and is null unless
        // that object is a ViewGroup.
        if (this.adConfig.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) this.adConfig.getAdObject();
        }
        return null;
    }

    @Override
    public final String getToken() {
        return this.adConfig.token;
    }

    @Override
    public final AdSdk getSdkType() {
        return this.adConfig.sdk;
    }

    @Override
    public final AdPayload getState() {
        return this.bannerState;
    }

    @Override
    public final void refreshConfig() {
        AdColonyBannerSession adColonyBannerSession = this.bannerState;
        Objects.requireNonNull(adColonyBannerSession);
        // Replaces only the session's config; the data the session has already gathered stays.
        adColonyBannerSession.config = (AdColonyBannerConfig) AdConfigManager.getInstance().getAdapter(AdSdk.ADCOLONY, AdFormat.BANNER);
    }

    @Override
    public final void attachAd(Object obj) {
        // The argument is ignored; the session tracks the banner given to the constructor.
        this.bannerState.trackAdView(this.adRef);
    }

    @Override
    public final void destroy() {
        this.adRef.clear();
        this.adConfig.clear();
    }

    @Override
    public final String getAdUrl() {
        return this.bannerState.adUrl;
    }

    @Override
    public final String getAdUnitId() {
        return this.bannerState.zoneId;
    }

    // Prefers the value given for AdColony, else the one read from the banner
    @Override
    public final String getCreativeId(Object obj) {
        String sdkValue;
        // Example: a non-empty value for AdColony in the AdViewInfo is returned; an empty or null
        // one falls back to the session's creativeId, which may still be null.
        if (!TextUtils.isEmpty(this.adConfig.getSdkValue(this.adConfig.sdk, AdSdk.ADCOLONY))) {
            AdViewInfo adViewInfo = this.adConfig;
            sdkValue = adViewInfo.getSdkValue(adViewInfo.sdk, AdSdk.ADCOLONY);
        } else {
            sdkValue = this.bannerState.creativeId;
        }
        return sdkValue;
    }

    @Override
    public final AdSize2 getAdSize() {
        Objects.requireNonNull(this.bannerState);
        // The size depends only on the banner format and the current orientation, not on this
        // banner or its session.
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public final String getSessionId() {
        return this.bannerState.adSessionId;
    }
}

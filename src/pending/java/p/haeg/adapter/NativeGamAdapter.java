/*
 * Adapts a GAM native ad to NativeAdAdapter, handing ad data to a NativeAdWrapper built from the
 * ad's SDK and the AdMob/GAM native reflection ids. attachAd passes a weak reference for the
 * wrapper to read data from; creative id and type then come from the wrapper, while ad unit id,
 * token and SDK type come from the AdViewInfo. refreshConfig loads the GAM native config into the
 * wrapper, and destroy drops the wrapper's data and matched value and clears the AdViewInfo.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class NativeGamAdapter extends NativeAdAdapter {
    public final AdViewInfo adConfig;
    public final NativeAdWrapper nativeState;

    @Override
    public final void attachActivity(Activity activity) {
    }

    @Override
    public final AdSize2 getAdSize() {
        // Size, container, URL, ad object, session id and network name are all null for this
        // adapter, so callers must accept null here.
        return null;
    }

    @Override
    public final ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public final String getAdUrl() {
        return null;
    }

    @Override
    public final Object getAdObject() {
        return null;
    }

    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final AdSdk getSdk() {
        // The fixed SDK here can differ from getSdkType, which returns the SDK stored in the
        // AdViewInfo.
        return AdSdk.GAM;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final String getNetworkName() {
        return null;
    }

    public NativeGamAdapter(AdViewInfo adViewInfo, AdmobGamNativeAdReflectionIds admobGamNativeAdReflectionIds) {
        this.adConfig = adViewInfo;
        this.nativeState = new NativeAdWrapper(adViewInfo.sdk, AdFormat.NATIVE, admobGamNativeAdReflectionIds);
    }

    @Override
    public final void attachAd(Object obj) {
        // Only a weak reference is passed, so the wrapper does not keep the ad alive.
        this.nativeState.fetchAdData(new WeakReference<Object>(obj));
    }

    @Override
    public final void refreshConfig() {
        NativeAdWrapper nativeAdWrapper = this.nativeState;
        Objects.requireNonNull(nativeAdWrapper);
        // Replaces the wrapper's config; data it has already read is kept.
        nativeAdWrapper.adConfig = (GamNativeConfig) AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.NATIVE);
    }

    @Override
    public final CreativeType getCreativeType() {
        // The video variant is chosen only when the wrapper's hasVideo flag is set.
        return this.nativeState.hasVideo ? CreativeType.NATIVE_CUSTOM_TEMPLATE_AD_WITH_VIDEO : CreativeType.NATIVE_CUSTOM_TEMPLATE_AD;
    }

    @Override
    public final String getCreativeId(Object obj) {
        return this.nativeState.resolveNativeAd(obj);
    }

    @Override
    public final String getAdUnitId() {
        return this.adConfig.adUnitId;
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
        return this.nativeState;
    }

    @Override
    public final void destroy() {
        NativeAdWrapper nativeAdWrapper = this.nativeState;
        // Only the read data and matched value are dropped; the wrapper's config and video flag
        // remain.
        nativeAdWrapper.adData = null;
        nativeAdWrapper.matchedValue = null;
        this.adConfig.clear();
    }
}

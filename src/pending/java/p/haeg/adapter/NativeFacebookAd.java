/*
 * Monitors a Facebook native ad through a FacebookNativeAdapter built from the given AdInfo.
 * attachAd hands the ad to the adapter by weak reference. Creative type, JSON and refresh are
 * delegated to the adapter, while token, ad unit and SDK type come from the AdInfo. release drops
 * the adapter's ad reference and clears the AdInfo. The view, debug, extra, media and payload
 * getters return null, and attachActivity and detach do nothing.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class NativeFacebookAd extends NativeAdMonitor {
    public final AdInfo adData;
    public final FacebookNativeAdapter facebookAdapter;

    public NativeFacebookAd(AdInfo adData) {
        this.adData = adData;
        this.facebookAdapter = new FacebookNativeAdapter(adData.sdk, AdFormat.NATIVE, AdPlacement.FACEBOOK_NATIVE_JSON);
    }

    @Override
    public final void attachAd(Object ad) {
        facebookAdapter.fetchAd(new WeakReference<>(ad));
    }

    @Override
    public final AdAdapter getAdapter() {
        return facebookAdapter;
    }

    @Override
    public final void release() {
        facebookAdapter.adReference = null;
        adData.clear();
    }

    @Override
    public final ViewGroup getAdView() {
        return null;
    }

    @Override
    public final void attachActivity(Activity activity) {

    }

    @Override
    public final String getDebugInfo() {
        return null;
    }

    @Override
    public final String getCreativeType(Object ad) {
        return facebookAdapter.getCreativeType();
    }

    @Override
    public final void refresh() {
        facebookAdapter.refresh();
    }

    @Override
    public final String getExtraData() {
        return null;
    }

    @Override
    public final Object getMediaObject() {
        return null;
    }

    @Override
    public final void detach() {

    }

    @Override
    public final AdPayload getPayload() {
        return null;
    }

    @Override
    public final AdType getAdType() {
        return AdType.NATIVE_AD;
    }

    @Override
    public final AdSdk getAdNetwork() {
        // Always reports FACEBOOK, while getSdkType reports adData.sdk, which can differ.
        return AdSdk.FACEBOOK;
    }

    @Override
    public final String getAdJson() {
        return facebookAdapter.getJson();
    }

    @Override
    public final String getToken() {
        return adData.token;
    }

    @Override
    public final String getAdUnitId() {
        return adData.adUnitId;
    }

    @Override
    public final AdSdk getSdkType() {
        return adData.sdk;
    }
}

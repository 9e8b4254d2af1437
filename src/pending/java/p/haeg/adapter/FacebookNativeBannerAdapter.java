/*
 * Exposes a Facebook native banner ad to the SDK by pairing AdInfo placement data with a
 * FacebookNativeBannerData that holds JSON pulled out of the ad. registerView must run before
 * getAdToken or getRequestId can give values, because both read that parsed JSON. reload re-reads
 * the data object's config, and destroy drops the JSON and clears AdInfo. Several overrides return
 * null or do nothing.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class FacebookNativeBannerAdapter extends AliasDao {

    public final AdInfo adInfo;
    public final FacebookNativeBannerData data;

    public FacebookNativeBannerAdapter(AdInfo adInfo) {
        this.adInfo = adInfo;
        // The data object is fixed to the NATIVE format and the FACEBOOK_NATIVE_BANNER_JSON
        // placement; only the SDK comes from adInfo.
        this.data = new FacebookNativeBannerData(adInfo.sdk, AdFormat.NATIVE, AdPlacement.FACEBOOK_NATIVE_BANNER_JSON);
    }

    @Override
    public final void registerView(Object ad) {
        data.parseResponse(new WeakReference<>(ad));
    }

    @Override
    public final String getAdToken(Object ad) {
        // This is the response's "ct" value, which is null before registerView has parsed anything
        // or when the key is absent.
        return data.getCreativeType();
    }

    @Override
    public final String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public final String getAdSlotId() {
        return adInfo.token;
    }

    @Override
    public final AdSdk getSdk() {
        return adInfo.sdk;
    }

    @Override
    public final void destroy() {
        data.responseJson = null;
        // After this, getAdToken and getRequestId return null until registerView parses again.
        adInfo.clear();
    }

    @Override
    public final AdPayload getAdData() {
        return data;
    }

    @Override
    public final void attachActivity(Activity activity) {
    }

    @Override
    public final void reload() {
        data.resetConfig();
    }

    @Override
    public final NativeCreativeType getFormat() {
        return NativeCreativeType.NATIVE_BANNER_AD;
    }

    @Override
    public final AdSdk getAdSdk() {
        return AdSdk.FACEBOOK;
    }

    @Override
    public final String getRequestId() {
        return data.getRequestId();
    }

    @Override
    public final Object getAdObject() {
        return null;
    }

    @Override
    public final ViewGroup getContainerView() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final String getAdBody() {
        return null;
    }

    @Override
    public final void onAdHidden() {
    }

    @Override
    public final AdSize2 getSdkAdSize() {
        // The banner format size is reported, even though the data is parsed with the NATIVE
        // format.
        return new AdSize2(AdFormat.BANNER);
    }
}

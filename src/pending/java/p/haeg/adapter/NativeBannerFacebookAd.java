/*
 * Handles a Facebook native banner as a NATIVE-format BaseAd. onBind sets up a NativeAdSerializer
 * and a FacebookNativeBannerAdapter built from the ad and its placement id, and createAdData
 * builds request parameters from that placement id and the adapter's SDK. Both casts require the
 * bound object to be a NativeBannerAd.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.facebook.ads.NativeBannerAd;

import org.json.JSONObject;

public final class NativeBannerFacebookAd extends BaseAd {
    public NativeBannerFacebookAd(NativeBannerAd nativeBannerAd, AdVerificationNotifier adVerificationNotifier, AHListener aHListener) {
        super(nativeBannerAd, AdFormat.NATIVE, adVerificationNotifier, aHListener, null);
    }

    @Override
    public final void onBind(Object obj) {
        initAd((NativeBannerAd) obj);
    }

    @Override
    public final AdRequestParams createAdData(Object obj, JSONObject jSONObject) {
        return buildAdInfo((NativeBannerAd) obj);
    }

    @Override
    public final Object getExtraData() {
        return null;
    }

    @Override
    public final void refreshConfig() {
        this.adapter.refreshConfig();
    }

    public final AdRequestParams buildAdInfo(NativeBannerAd nativeBannerAd) {
        // Reads the SDK from this.adapter, so initAd must have run first; refreshConfig has the
        // same need.
        return new AdRequestParams(nativeBannerAd.getPlacementId(), this.adapter.getSdk());
    }

    public final void initAd(NativeBannerAd nativeBannerAd) {
        this.dataParser = new NativeAdSerializer();
        // Each call replaces the serializer and the adapter, so binding again drops the previous
        // adapter's state.
        this.adapter = new FacebookNativeBannerAdapter(new AdViewInfo(AdSdk.FACEBOOK, nativeBannerAd, nativeBannerAd.getPlacementId()));
    }
}

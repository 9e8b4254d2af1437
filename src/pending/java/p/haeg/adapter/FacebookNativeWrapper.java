/*
 * Wraps a Facebook native ad for verification. Binding creates a native serializer and an adapter
 * that records the ad's placement ID. The ad data reported later is built from that placement ID
 * and the adapter's network SDK.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.facebook.ads.NativeAd;

import org.json.JSONObject;

public final class FacebookNativeWrapper extends BaseAd {

    public FacebookNativeWrapper(NativeAd ad,
                                 AdVerificationNotifier adVerificationNotifier,
                                 AHListener AHListener) {
        super(ad, AdFormat.NATIVE, adVerificationNotifier, AHListener, null);
    }

    @Override
    public void onBind(Object ad) {
        initAd((NativeAd) ad);
    }

    /**
     * Must run before buildResult, which reads adapter for the network SDK.
     */
    public void initAd(NativeAd ad) {
        dataParser = new NativeAdSerializer();
        adapter = new NativeFacebookAd(new AdInfo(AdSdk.FACEBOOK, ad, ad.getPlacementId()));
    }

    @Override
    public AdRequestParams createAdData(Object ad, JSONObject params) {
        return buildResult((NativeAd) ad);
    }


    /**
     * Uses the placement ID as the request identifier, paired with the SDK the adapter reports.
     */
    public AdRequestParams buildResult(NativeAd ad) {
        return new AdRequestParams(ad.getPlacementId(), adapter.getAdNetworkSdk());
    }

    @Override
    public Object getAdData() {
        return null;
    }

}

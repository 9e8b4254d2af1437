/*
 * Native ad wrapper that, on bind, chooses the adapter and serializer for a NativeAd from the
 * mediation adapter reported in its ResponseInfo. onBind builds an AdInfo and lets
 * GoogleAdInfoHelper fill in mediation and bidding details. It then asks AdapterFactory for a
 * matching pair; when none is returned, it falls back to a NativeAd2 and a NativeAdJsonSerializer
 * for the GAM SDK. createAdData reads the SDK from adapter, so it depends on onBind having run.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;

public final class GoogleNativeAdapter extends BaseAd {
    public final AdSdk sdk;
    public final AdmobGamNativeAdReflectionIds config;

    public GoogleNativeAdapter(AdSdk sdk, NativeAd ad, AdmobGamNativeAdReflectionIds config, AdContext context, AHListener listener, String adUnitId) {
        super(ad, AdFormat.NATIVE, context, listener, new NativeClickTracker());
        this.sdk = sdk;
        this.config = config;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onBind(Object adObject) {
        NativeAd finalAd = (NativeAd) adObject;
        String adapterName;
        // The adapter name is the mediation adapter class name when ResponseInfo is present; a
        // null ad or a null ResponseInfo uses the GAM SDK name.
        if (finalAd != null) {
            if (finalAd.getResponseInfo() != null) {
                adapterName = finalAd.getResponseInfo().getMediationAdapterClassName();
            } else {
                adapterName = AdSdk.GAM.getName();
            }
        } else {
            adapterName = AdSdk.GAM.getName();
        }
        AdSdk currentSdk = sdk;

        AdInfo adInfo = new AdInfo(currentSdk, finalAd, adUnitId);

        ResponseInfo mRespInfo = finalAd != null ? finalAd.getResponseInfo() : null;
        GoogleAdInfoHelper.applyMediationAdapterInfo(mRespInfo, adInfo);
        GoogleAdInfoHelper.extractBiddingNetworkId(finalAd, adInfo, adapterName);

        AdSerializerPair nativeAdapter = AdapterFactory.createNativeAdapter(sdk, adInfo.hasToken(), adapterName, adInfo, finalAd);
        if (nativeAdapter == null) {
            currentSdk = AdSdk.GAM;
            // The fallback AdInfo carries neither the ad unit id nor the details the helper filled
            // in.
            adapter = new NativeAd2(currentSdk, new AdInfo(currentSdk, finalAd), config);
            dataParser = new NativeAdJsonSerializer();
        } else {
            this.dataParser = nativeAdapter.serializer;
            this.adapter = nativeAdapter.dataParser;
        }

    }

    @Override
    public final ConfigPayload createAdData(Object adObject, JSONObject config) {
        NativeAd ad = (NativeAd) adObject;

        return new ConfigPayload(null, adapter.getSdk());
    }

    @Override
    public final Object getAdObject() {
        return null;
    }
}

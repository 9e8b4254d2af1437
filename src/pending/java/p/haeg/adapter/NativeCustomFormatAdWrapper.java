/*
 * Wraps a NativeCustomFormatAd as a NATIVE-format BaseAd with a NativeClickTracker. onBind builds
 * the AdInfo, fills its token from bidding data, and creates the JSON serializer and the
 * NativeGamAdapter. createAdData reads that adapter, so onBind has to run first.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import org.json.JSONObject;

public final class NativeCustomFormatAdWrapper extends BaseAd {
    public final AdmobGamNativeAdReflectionIds adapterSettings;
    public final AdSdk sdk;

    public NativeCustomFormatAdWrapper(AdSdk sdk,
                                       NativeCustomFormatAd result,
                                       AdmobGamNativeAdReflectionIds gamNativeAdReflectionIds,
                                       AdContext adContext,
                                       AHListener listener,
                                       String adUnitId) {
        super(result,
                AdFormat.NATIVE,
                adContext,
                listener,
                new NativeClickTracker());
        this.sdk = sdk;
        adapterSettings = gamNativeAdReflectionIds;
        this.adUnitId = adUnitId;
    }


    @Override
    public final void onBind(Object base) {
        NativeCustomFormatAd result = (NativeCustomFormatAd) base;
        AdInfo adData = new AdInfo(sdk, result, adUnitId);
        // The 'AdMobAdapter' name always passes extractBiddingNetworkId's case-insensitive check,
        // so only a null ad skips the lookup.
        AdResponseHelper.extractBiddingNetworkId(result, adData, "AdMobAdapter");
        dataParser = new NativeAdJsonSerializer();
        adapter = new NativeGamAdapter(adData, adapterSettings);
    }

    @Override
    public final Object getAdObject() {
        return null;
    }

    @Override
    public final ConfigPayload createAdData(Object nativeAd, JSONObject templateJson) {
        NativeCustomFormatAd base = (NativeCustomFormatAd) nativeAd;
        // Returns a payload with no data, only the adapter's SDK; the template JSON is not used.
        return new ConfigPayload(null, adapter.getSdk());
    }
}

/*
 * Adapts an InMobi interstitial to the base ad view. It keeps the ad weakly and reads its
 * identifiers from a NativeHolder built for the interstitial JSON placement. Creative id, ad unit
 * id and network name come from that holder once bindAd has passed it the ad. SDK type and the
 * format name come from the AdInfo instead. destroy tears down the base, the holder and the AdInfo
 * in that order.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class InMobiInterstitialAdapter extends BaseAdView2 {

    public final NativeHolder inMobiAd;
    public final AdInfo adData;

    public InMobiInterstitialAdapter(Object ad, AdInfo adData, AdNetworkConfig config) {
        this.viewRef = new WeakReference<>(ad);
        this.adData = adData;
        // The holder is created with the AdInfo's SDK and the INMOBI_INTERSTITIAL_JSON placement,
        // but receives the ad only through bindAd.
        this.inMobiAd = new NativeHolder(config, adData.sdk, AdFormat.INTERSTITIAL, AdPlacement.INMOBI_INTERSTITIAL_JSON);
    }

    @Override
    public void bindAd(Object ad) {
        inMobiAd.bindAd(new WeakReference<>(ad));
    }

    @Override
    public AdPayload getAdHolder() {
        return inMobiAd;
    }

    @Override
    public AdSdk getSdkType2() {
        return AdSdk.INMOBI;
    }

    /**
     * This and the next two getters return whatever the holder holds, which may be null before
     * bindAd has run.
     */
    @Override
    public String getCreativeId() {
        return inMobiAd.creativeId;
    }

    @Override
    public String getAdUnitId() {
        return inMobiAd.adUnitId;
    }

    @Override
    public String getAdNetworkName() {
        return inMobiAd.networkName;
    }

    @Override
    public String getAdFormatName() {
        // Returns the AdInfo's token as the format name.
        return adData.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adData.sdk;
    }

    @Override
    public String resolveAdUnit(Object ad) {
        // The InMobi value from the AdInfo wins when non-empty. Otherwise the holder's default ad
        // unit is used.
        return !TextUtils.isEmpty(adData.getSdkValue(adData.sdk, AdSdk.INMOBI)) ? adData.getSdkValue(adData.sdk, AdSdk.INMOBI) : inMobiAd.defaultAdUnit;
    }

    @Override
    public void onImpression() {
    }

    @Override
    public AdSize2 createFormatDescriptor() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

    @Override
    public void destroy() {
        // adData is cleared last, so getters that read it after destroy see the cleared state.
        super.destroy();
        inMobiAd.destroy();
        adData.clear();
    }

    @Override
    public ViewGroup getViewGroup() {
        // Returns null unless the stored ad object is itself a ViewGroup.
        if (adData.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adData.getAdObject();
        }
        return null;
    }
}

/*
 * Interstitial view adapter that holds the ad weakly and delegates data extraction to an
 * InneractiveSpotLoader. onAdLoaded passes a weak reference to the loaded object to loadSpot.
 * After that, the loader's bannerUrl, videoUrl, placementId and adId fields feed the getters,
 * while ad unit id, token and SDK come from AdInfo. destroy resets the loader and clears the
 * AdInfo after the superclass teardown, and the creative is reported as interstitial VAST with an
 * interstitial ad size.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class FyberInterstitialAdapter2 extends BaseAdView2 implements AdCallbackProvider {

    public final InneractiveSpotLoader adapterHolder;
    public final AdInfo adInfo;

    public FyberInterstitialAdapter2(Object object, AdInfo adInfo, InneractiveSpotLoader inneractiveAdRequest) {
        // Weak so the adapter does not keep the interstitial object alive; viewRef is inherited
        // from BaseAdView2.
        this.viewRef = new WeakReference<>(object);
        this.adInfo = adInfo;
        this.adapterHolder = inneractiveAdRequest;
    }

    @Override
    public final void onAdLoaded(Object object) {
        adapterHolder.loadSpot(new WeakReference<Object>(object));
    }

    @Override
    public final AdPayload getPayloadHolder() {
        return adapterHolder;
    }

    @Override
    public final String getBannerUrl() {
        return adapterHolder.bannerUrl;
    }

    @Override
    public final String getAdUnitId() {
        return adInfo.adUnitId;
    }

    @Override
    public final String getPlacementId() {
        return adapterHolder.placementId;
    }

    @Override
    public final String getToken() {
        return adInfo.token;
    }

    @Override
    public final String getVideoUrl() {
        return adapterHolder.videoUrl;
    }

    @Override
    public final AdSdk getSdkType() {
        return adInfo.sdk;
    }


    @Override
    public final void destroy() {
        super.destroy();
        adapterHolder.reset();
        adInfo.clear();
    }


    @Override
    public final String getAdId(Object view) {
        return adapterHolder.adId;
    }

    @Override
    public final void prepareConfig() {
        Objects.requireNonNull(adapterHolder);
    }

    @Override
    public final NativeCreativeType getCallbacks() {
        return NativeCreativeType.INTERSTITIAL_VAST;
    }

    @Override
    public final AdSdk getAdSdk() {
        return AdSdk.FYBER;
    }

    @Override
    public final AdSize2 getAdSize() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }


}

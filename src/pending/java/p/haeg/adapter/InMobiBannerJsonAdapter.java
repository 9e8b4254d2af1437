/*
 * Adapts an InMobi banner whose creative data a NativeHolder parses from the loaded result for the
 * InMobi banner JSON placement. The ad is held weakly. After onAdLoaded, markup, ad unit, request
 * and creative ids come from the holder, while the token and SDK come from the AdInfo. destroy
 * detaches any hierarchy listener, then clears the weak reference, the holder and the params.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class InMobiBannerJsonAdapter extends BannerAdapterBase {

    public final WeakReference<Object> adRef;
    public final AdInfo adParams;
    public final NativeHolder tracker;

    public InMobiBannerJsonAdapter(Object ad, AdInfo adParams, InMobiBannerConfig helperConfig) {
        this.adRef = new WeakReference<>(ad);
        this.adParams = adParams;
        // adParams must be non-null, because its sdk is read here.
        this.tracker = new NativeHolder(helperConfig, adParams.sdk, AdFormat.BANNER, AdPlacement.INMOBI_BANNER_JSON);
    }

    @Override
    public final void onAdLoaded(Object result) {
        tracker.parseAd(new WeakReference<Object>(result));
    }

    @Override
    public final AdPayload getAdPayload() {
        return tracker;
    }

    @Override
    public final String getAdMarkup() {
        return tracker.adMarkup;
    }

    @Override
    public final String getAdUnitId() {
        // Unlike AppLovinBannerAdapter, the ad unit id comes from the parsed holder rather than
        // from adParams.
        return tracker.adUnitId;
    }

    @Override
    public final String getRequestId() {
        return tracker.requestId;
    }

    @Override
    public final String getToken() {
        return adParams.token;
    }

    @Override
    public final AdSdk getSdkType() {
        return adParams.sdk;
    }

    @Override
    public final void destroy() {
        if (adRef.get() != null && adRef.get() instanceof ViewGroup) {
            ((ViewGroup) adRef.get()).setOnHierarchyChangeListener(null);
        }
        adRef.clear();
        tracker.clear();
        adParams.clear();
    }

    @Override
    public final String getNetworkName(Object ad) {
        // Prefers the InMobi value recorded in adParams and falls back to the holder's creative id
        // when that value is null or empty; for example, an empty string from getSdkValue yields
        // tracker.creativeId.
        return !TextUtils.isEmpty(adParams.getSdkValue(adParams.sdk, AdSdk.INMOBI)) ? adParams.getSdkValue(adParams.sdk, AdSdk.INMOBI) : tracker.creativeId;
    }

    @Override
    public final void attachActivity(Activity activity) {
        // not required.
    }

    /**
     * Performs no check.
     */
    @Override
    public final void validate() {

    }

    @Override
    public final AdSdk getSdk() {
        return AdSdk.INMOBI;
    }

    @Override
    public final Object getView() {
        return adRef.get();
    }

    @Override
    public final ViewGroup getViewGroup() {
        // Reads the ad object from adParams rather than the weak reference, and returns null when
        // that object is not a ViewGroup.
        return adParams.getAdObject() instanceof ViewGroup ? (ViewGroup) adParams.getAdObject() : null;
    }

    @Override
    public final void trackActivity() {
        // not required.
    }

    @Override
    public final AdSize2 getAdFormatInfo() {
        return new AdSize2(AdFormat.BANNER);
    }
}

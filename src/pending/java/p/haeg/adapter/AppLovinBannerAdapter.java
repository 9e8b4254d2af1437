/*
 * Adapts a loaded AppLovin banner to the banner adapter contract. The ad object is held weakly,
 * and request data comes from the AdInfo. Parsed creative data lives in an AppLovinBannerHolder
 * built at construction. onAdLoaded feeds the result to the holder, after which getAdMarkup and
 * getNetworkName return the holder's tag and adId. destroy detaches any hierarchy listener and
 * clears the reference, the holder fields and the params, so the holder-backed getters return null
 * afterwards.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AppLovinBannerAdapter extends BannerAdapterBase {

    /**
     * Weak so this adapter does not keep the banner alive; getView returns null once the banner is
     * collected.
     */
    public final WeakReference<Object> adRef;
    public final AdInfo adParams;
    public final AppLovinBannerHolder tracker;

    /**
     * adParams must be non-null, because its sdk is read here to build the holder.
     */
    public AppLovinBannerAdapter(Object ad, AdInfo adParams, BannerAdConfig helperConfig) {
        this.adRef = new WeakReference<>(ad);
        this.adParams = adParams;
        this.tracker = new AppLovinBannerHolder(helperConfig, adParams.sdk);
    }

    @Override
    public final void onAdLoaded(Object result) {
        tracker.parseBanner(new WeakReference<Object>(result));
    }

    @Override
    public final AdPayload getAdPayload() {
        return tracker;
    }

    @Override
    public final String getAdMarkup() {
        return tracker.tag;
    }

    @Override
    public final String getAdUnitId() {
        return adParams.adUnitId;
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
        // Only a ViewGroup can carry the hierarchy listener, so other ad objects go straight to
        // clearing.
        if (adRef.get() != null && adRef.get() instanceof ViewGroup) {
            ((ViewGroup) adRef.get()).setOnHierarchyChangeListener(null);
        }
        adRef.clear();
        tracker.adJson = null;
        tracker.adId = null;
        tracker.tag = null;
        adParams.clear();
    }

    @Override
    public final String getNetworkName(Object ad) {
        // Ignores its argument and reports the adId parsed by the holder, which is null after
        // destroy.
        return tracker.adId;
    }

    @Override
    public final void attachActivity(Activity activity) {
        // not required.
    }

    @Override
    public final void validate() {
        // Only checks that the holder exists; it does not inspect any parsed data.
        Objects.requireNonNull(tracker);
    }

    @Override
    public final AdSdk getSdk() {
        // Fixed to AppLovin, unlike getSdkType, which returns the SDK recorded in adParams.
        return AdSdk.APPLOVIN;
    }

    @Override
    public final String getRequestId() {
        return null;
    }

    @Override
    public final Object getView() {
        return adRef.get();
    }

    @Override
    public final ViewGroup getViewGroup() {
        // Returns null when the ad is not a ViewGroup or has already been collected.
        return adRef.get() instanceof ViewGroup ? (ViewGroup) adRef.get() : null;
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

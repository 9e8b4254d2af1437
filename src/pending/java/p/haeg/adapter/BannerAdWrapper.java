/*
 * Wraps a banner ad view together with an InneractiveSpotLoader built from the Fyber banner
 * reflection ids. The constructor picks the bundle key that holds the spot id ("placement_id" for
 * MAX, "spotId" otherwise), reads the spot id from the request data, and creates the loader with
 * it. Attaching a view starts loading the spot from that view, and the getters then read ids from
 * the loader or the request. The view is held only weakly, so getView and getViewGroup can return
 * null. destroy clears the listener, the reference, the loader and the request data, so the
 * wrapper should not be used after it.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class BannerAdWrapper extends ProviderContainer {


    /**
     * Weak, so the wrapper never keeps the ad view alive; every read must handle null.
     */
    public final WeakReference<Object> adViewRef;
    public final InneractiveSpotLoader innerAd;
    public final AdViewInfo adRequest;

    public BannerAdWrapper(Object adView, AdViewInfo data, BannerConfig3 networkConfig) {
        adViewRef = new WeakReference<>(adView);
        adRequest = data;
        // MAX mediation passes the spot under a different bundle key
        String spotId = "spotId";
        switch (data.sdk) {
            case MAX:
                spotId = "placement_id";
                break;

        }
        // Replaces the key with the value stored under it. For example, with MAX the value under
        // "placement_id" becomes the spot id.
        spotId = data.getBundleString(spotId);
        final FyberReflectionIds fyberIds = new FyberReflectionIds(
                AdPlacement.FYBER_BANNER_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                AdPlacement.FYBER_BANNER_CID,
                AdPlacement.FYBER_BANNER_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                AdPlacement.FYBER_BANNER_FULL_SCREEN_UNIT_CONTROLLER,
                AdPlacement.FYBER_BANNER_INNER_ACTIVE_AD_SPOT,
                AdPlacement.FYBER_BANNER_VAST_TAG,
                AdPlacement.FYBER_BANNER_VAST_ESCAPED_TAG,
                AdPlacement.FYBER_BANNER_HTML_VIEW_TAG);
        innerAd = new InneractiveSpotLoader(networkConfig,
                data.sdk, AdFormat.BANNER, spotId, fyberIds);
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void attachView(Object adView) {
        // Hands the loader a new weak reference rather than the view itself.
        innerAd.loadSpot(new WeakReference<Object>(adView));
    }

    @Override
    public final void attachActivity(Activity activity) {
    }


    @Override
    public final void validate() {
        Objects.requireNonNull(innerAd);
    }

    @Override
    public final AdPayload getAdData() {
        return innerAd;
    }

    @Override
    public final String getPlacementId() {
        return innerAd.bannerUrl;
    }

    @Override
    public final String getAdUnitId() {
        return adRequest.adUnitId;
    }

    @Override
    public final String getCreativeId() {
        return innerAd.placementId;
    }

    @Override
    public final String getAdUnitName() {
        return adRequest.token;
    }

    @Override
    public final AdSdk getSdkType() {
        return adRequest.sdk;
    }

    @Override
    public final AdSize2 getAdFormatInfo() {
        return new AdSize2(AdFormat.BANNER);
    }

    /**
     * Tears down in order: view listener, view reference, loader, request data.
     */
    @Override
    public final void destroy() {
        // Only a ViewGroup has a hierarchy-change listener to clear; any other view, or a
        // collected one, is skipped.
        if (adViewRef.get() != null) {
            if (adViewRef.get() instanceof ViewGroup) {
                ViewGroup view = (ViewGroup) adViewRef.get();
                view.setOnHierarchyChangeListener(null);
            }
        }
        adViewRef.clear();
        innerAd.reset();
        adRequest.clear();
    }

    @Override
    public final String getViewKey(Object fromView) {
        // Ignores the passed view and always returns the loader's ad id.
        return innerAd.adId;
    }

    @Override
    public final Object getView() {
        return adViewRef.get();
    }

    @Override
    public final ViewGroup getViewGroup() {
        View view = null;
        // instanceof is false for null, so a collected view and a non-ViewGroup view both return
        // null.
        if (adViewRef.get() instanceof ViewGroup) {
            view = (View) adViewRef.get();
        }
        return (ViewGroup) view;
    }

    @Override
    public final AdSdk getDefaultSdk() {
        return AdSdk.FYBER;
    }
}

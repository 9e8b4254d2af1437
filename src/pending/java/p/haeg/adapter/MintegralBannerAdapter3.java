/*
 * Adapts a Mintegral banner to the ProviderContainer contract. It keeps a weak reference to the ad
 * view and hands campaign parsing, plus the ad's markup, unit id, tag and creative id, to a
 * CampaignExHolder created for the banner placement. destroy detaches the view listener and clears
 * the holder and the source.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class MintegralBannerAdapter3 extends ProviderContainer {

    /**
     * Weak, so the adapter does not keep the ad view alive once the app drops it.
     */
    public final WeakReference<Object> adViewRef;
    public final AdViewInfo adSource;
    public final CampaignExHolder adWrapper;

    public MintegralBannerAdapter3(Object adView, AdViewInfo adSource, WebViewConfig config) {
        this.adViewRef = new WeakReference<>(adView);
        this.adSource = adSource;
        this.adWrapper = new CampaignExHolder(config, this.adSource.sdk, AdFormat.BANNER, AdPlacement.MINTEGRAL_BANNER_OBJECT);
    }

    @Override
    public void bindView(Object object) {
        adWrapper.parseCampaign(new WeakReference<>(object));
    }

    @Override
    public AdDataHolder getDelegate() {
        return this.adWrapper;
    }

    @Override
    public String getAdMarkup() {
        return adWrapper.adHtml;
    }

    @Override
    public String getAdUnitId() {
        return adWrapper.placementId;
    }

    @Override
    public String getAdTag() {
        return adWrapper.requestId;
    }

    @Override
    public String getPlacementId() {
        return adSource.placementId;
    }

    @Override
    public AdSdk getSdkType() {
        return adSource.sdk;
    }

    @Override
    public void destroy() {
        // Only a ViewGroup view has its hierarchy-change listener removed, and this happens before
        // the reference is cleared.
        if (adViewRef.get() != null && adViewRef.get() instanceof ViewGroup) {
            ((ViewGroup) adViewRef.get()).setOnHierarchyChangeListener(null);
        }
        adViewRef.clear();
        adWrapper.clearData();
        adSource.clear();
    }

    @Override
    public String getBidToken(Object obj) {
        String token;
        // The SDK value from adSource takes priority; the parsed creative id is used only when
        // that value is null or empty.
        if (TextUtils.isEmpty(adSource.getSdkValue(adSource.sdk, AdSdk.MINTEGRAL)))
            token = adWrapper.creativeId;
        else
            token = adSource.getSdkValue(adSource.sdk, AdSdk.MINTEGRAL);
        return token;
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void prepare() {
        Objects.requireNonNull(adWrapper);
    }

    @Override
    public AdSdk getAdNetworkSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public AdSize2 createAdInfo() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public Object getView() {
        return adViewRef.get();
    }

    @Override
    public ViewGroup getContainer() {
        // Null when the source ad object is not a ViewGroup.
        return adSource.getAdObject() instanceof ViewGroup ? (ViewGroup) adSource.getAdObject() : null;
    }

    @Override
    public void onResume() {

    }

}

/*
 * Describes a Unity banner to the rest of the SDK. It holds the ad weakly and reads the unit id,
 * token, SDK type and ad view from an AdViewInfo. Id work goes to a MediationIdResolver. getAdTag
 * extracts a tag from the ad with FieldSearch using the resolver's banner config and caches it.
 * getMediationId prefers a value from the AdViewInfo and otherwise resolves one from the given ad.
 * loadConfig replaces the resolver's config from AdConfigManager, and destroy drops the ad, the
 * resolver's references and the AdViewInfo data.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class UnityBannerAdapter extends ProviderContainer {

    /**
     * Weak, so the banner can be collected while this wrapper lives; getAd then returns null.
     */
    public final WeakReference<Object> adReference;

    public final MediationIdResolver state;
    public final AdViewInfo adConfig;

    public UnityBannerAdapter(Object adReference, AdViewInfo adConfig, BannerConfig config) {
        this.adReference = new WeakReference<>(adReference);
        this.adConfig = adConfig;
        this.state = new MediationIdResolver(config, adConfig.sdk);
    }

    @Override
    public final AdSdk getAdNetwork() {
        return AdSdk.UNITY;
    }

    @Override
    public final String getAdUnitId() {
        return adConfig.adUnitId;
    }

    @Override
    public final AdSdk getSdkType() {
        // getAdNetwork is fixed to UNITY, but this reports the SDK recorded in the AdViewInfo,
        // which is also passed to the resolver's constructor.
        return adConfig.sdk;
    }

    @Override
    public final Object getAd() {
        return adReference.get();
    }

    @Override
    public final AdPayload getPayload() {
        return state;
    }

    @Override
    public final void attachActivity(Activity activity) {

    }

    @Override
    public final String getAdTag() {
        MediationIdResolver state = this.state;
        Object ad = adReference.get();
        String tag;
        // A null or empty cached tag counts as missing, so a tag that strips to empty is searched
        // again on every call.
        if (!TextUtils.isEmpty(state.cachedTag)) {
            tag = state.cachedTag;
        } else {
            // The search uses the config's key and ml values plus the md value for the resolver's
            // mediation SDK in banner format. A null result returns null and caches nothing.
            // Otherwise the first match of the config's reg pattern is removed from the value.
            SearchResult result = FieldSearch.search(AdPlacement.UNITY_BANNER_TAG, ad, state.config.extractionData.getKey(), false,
                    state.config.extractionData.getMl(), state.config.extractionData.getActualMd(state.mediationSdk, AdFormat.BANNER));
            // The extracted tag is cached for later calls
            tag = result == null ? null : (state.cachedTag = ((String) result.value).replaceFirst(state.config.extractionData.getReg(), ""));
        }
        return tag;
    }

    @Override
    public final String getMediationId(Object ad) {
        // A non-empty value from getVpbAd wins, and the ad argument is then ignored.
        if (!TextUtils.isEmpty(adConfig.getVpbAd(adConfig.sdk, AdSdk.UNITY))) {
            return adConfig.getVpbAd(adConfig.sdk, AdSdk.UNITY);
        }
        // Resolves from a fresh weak reference to the given ad, not the stored one that updateIds
        // uses.
        state.resolveIds(new WeakReference<Object>(ad));
        return state.mediationId;
    }

    @Override
    public final void updateIds(Object event) {
        // The event argument is unused; ids are re-resolved from the stored weak reference.
        state.resolveIds(adReference);
    }

    @Override
    public final String getToken() {
        return adConfig.token;
    }

    @Override
    public final void destroy() {
        // cachedTag is not cleared, so getAdTag can still return the old tag after destroy.
        adReference.clear();
        MediationIdResolver state = this.state;
        state.adReference = null;
        state.mediationId = null;
        adConfig.clear();
    }

    @Override
    public final void loadConfig() {
        MediationIdResolver state = this.state;
        Objects.requireNonNull(state);
        // The cast expects a BannerConfig for Unity banners, since getAdTag reads its
        // extractionData.
        state.config = (BannerConfig) AdConfigManager.getInstance().getAdapter(AdSdk.UNITY, AdFormat.BANNER);
    }

    @Override
    public final String getExtraInfo() {
        return null;
    }

    @Override
    public final AdSize2 getAdSize() {
        return new AdSize2(AdFormat.BANNER);
    }

    @Override
    public final ViewGroup getAdView() {
        // A null or non-ViewGroup ad object yields null.
        if (adConfig.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adConfig.getAdObject();
        }
        return null;
    }

    @Override
    public final void onAdRendered() {

    }
}

/*
 * Adapts a Unity interstitial to BaseAdView2 and hands CID lookup and storage to a
 * UnityInterstitialCid. prepare loads the Unity interstitial network config into the holder.
 * getAdMarkup reads that config whenever no tag is cached yet, so prepare must run first. The bid
 * token and the markup each prefer a value that is already known and fall back to a lookup on an
 * ad object.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class UnityInterstitialAdapter extends BaseAdView2 {

    public final AdViewInfo adSource;
    public final UnityInterstitialCid adHolder;

    public UnityInterstitialAdapter(Object adView, AdViewInfo adSource) {
        // viewRef belongs to the base class, and this adapter only fills it.
        this.viewRef = new WeakReference<>(adView);
        this.adSource = adSource;
        this.adHolder = new UnityInterstitialCid(this.adSource.sdk);
    }

    @Override
    public void bindView(Object object) {
        adHolder.requestCid(new WeakReference<>(object));
    }

    @Override
    public String getBidToken(Object obj) {
        // A non-empty SDK value from adSource wins; otherwise the CID is requested from obj, and
        // whatever cidValue then holds is returned.
        if (!TextUtils.isEmpty(adSource.getSdkValue(adSource.sdk, AdSdk.UNITY))) {
            return adSource.getSdkValue(adSource.sdk, AdSdk.UNITY);
        }
        adHolder.requestCid(new WeakReference<>(obj));
        return adHolder.cidValue;
    }

    @Override
    public void prepare() {
        UnityInterstitialCid holder = this.adHolder;
        Objects.requireNonNull(holder);
        holder.config = (NetworkAdConfig) ConfigRepository.getInstance().getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL);
    }

    @Override
    public AdDataHolder getDelegate() {
        return this.adHolder;
    }

    @Override
    public String getAdMarkup() {
        UnityInterstitialCid holder = this.adHolder;
        Object view = getView();
        String markup;
        if (!TextUtils.isEmpty(holder.tagValue)) {
            markup = holder.tagValue;
        } else {
            // Look up the tag on the ad object and strip the configured prefix, caching the result
            SearchResult result = FieldSearcher.search(AdPlacement.UNITY_INTERSTITIAL_TAG, view, holder.config.details.getKey(), false,
                    holder.config.details.getMl(), holder.config.details.getActualMd(holder.adSdk, AdFormat.INTERSTITIAL));
            // The value is cast to String and only the first regex match is removed; a null search
            // result leaves tagValue empty, so the next call searches again.
            markup = result == null ? null : (holder.tagValue = ((String) result.value).replaceFirst(holder.config.details.getReg(), ""));
        }
        return markup;
    }

    @Override
    public String getAdUnitId() {
        return adSource.adUnitId;
    }

    @Override
    public String getAdTag() {
        return null;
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
        // Only the CID fields are cleared; a cached tagValue and the holder's config stay on the
        // holder.
        super.destroy();
        adHolder.cidResponse = null;
        adHolder.cidValue = null;
        adSource.clear();
    }

    @Override
    public AdSdk getAdNetworkSdk() {
        return AdSdk.UNITY;
    }

    @Override
    public AdSize2 createAdInfo() {
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

}

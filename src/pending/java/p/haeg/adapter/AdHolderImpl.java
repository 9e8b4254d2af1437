/*
 * Wraps a loaded ad that is reported under AdSdk.APPLOVIN for the tracking layer. Content and
 * identity queries are answered from the AppLovinAdLoader it holds, and unit, slot and SDK queries
 * come from AdInfo. registerView passes the view on to the loader's fetchAd. destroy empties the
 * loader's cached fields, so the string getters that read them return null afterwards.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AdHolderImpl extends BaseAdView2 implements AdCallbackProvider {

    public final AppLovinAdLoader adData;
    public final NativeCreativeType format;
    public final AdInfo params;

    public AdHolderImpl(Object adObject, AdInfo adapterParams, NativeCreativeType callbackAdType, AppLovinAdLoader adData) {
        // viewRef is inherited from BaseAdView2, and holding the ad object weakly lets it be
        // garbage-collected while this holder still exists.
        this.viewRef = new WeakReference<>(adObject);
        this.params = adapterParams;
        this.format = callbackAdType;
        this.adData = adData;
    }

    @Override
    public final void registerView(Object ad) {
        adData.fetchAd(new WeakReference<Object>(ad));
    }

    @Override
    public final AdPayload getAdData() {
        return adData;
    }

    @Override
    public final String getCreativeId() {
        return adData.html;
    }

    @Override
    public final CreativeType getAdType() {
        // Only the loader's isVideoOnly flag decides the result: true gives VIDEO and false gives
        // UNKNOWN; no other type is ever returned.
        return adData.isVideoOnly ? CreativeType.VIDEO : CreativeType.UNKNOWN;
    }

    @Override
    public final String getAdUnitId() {
        return params.adUnitId;
    }

    @Override
    public final String getAdSlotId() {
        return params.token;
    }

    @Override
    public final String getAdBody() {
        return adData.xml;
    }

    @Override
    public final AdSdk getSdk() {
        return params.sdk;
    }

    @Override
    public final void destroy() {
        // The parent cleanup runs first, then the loader's fields are nulled; after this,
        // getCreativeId, getAdBody and getAdToken all return null.
        super.destroy();
        adData.adsJson = null;
        adData.adObject = null;
        adData.adId = null;
        adData.html = null;
        adData.xml = null;
        params.clear();
    }

    @Override
    public final String getAdToken(Object adObject) {
        return adData.adId;
    }

    @Override
    public final void reload() {
        // This only asserts that the loader is present, throwing NullPointerException if it is
        // not; nothing is loaded again.
        Objects.requireNonNull(adData);
    }

    @Override
    public final NativeCreativeType getFormat() {
        return format;
    }

    @Override
    public final String getRequestId() {
        return null;
    }

    @Override
    public final AdSize2 getSdkAdSize() {
        // The interstitial size is reported whatever the wrapped ad actually is.
        return new AdSize2(AdFormat.INTERSTITIAL);
    }

    @Override
    public final AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }
}

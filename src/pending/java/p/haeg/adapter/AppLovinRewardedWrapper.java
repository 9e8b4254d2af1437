/*
 * Adapts an AppLovin rewarded ad to AdCallbackProvider. Identifiers come from the AdViewInfo, and
 * creative details come from the AppLovinAdLoader given at construction. notifyLoaded hands the
 * loaded ad to the loader, and the getters read whatever the loader's fields hold at the time of
 * the call. destroy clears those loader fields and the config.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AppLovinRewardedWrapper extends BaseAdView2 implements AdCallbackProvider {

    public final NativeCreativeType adFormatType;
    public final AdViewInfo adConfig;
    public final AppLovinAdLoader adData;

    public AppLovinRewardedWrapper(
            Object advertisementHolder,
            AdViewInfo adViewInfo,
            NativeCreativeType creativeType,
            AppLovinAdLoader adDataModel) {
        this.viewRef = new WeakReference<>(advertisementHolder);
        this.adConfig = adViewInfo;
        this.adFormatType = creativeType;
        this.adData = adDataModel;
    }

    @Override
    public void notifyLoaded(Object advertisementObject) {
        // Only a weak reference is passed, so the loader does not keep the ad object alive through
        // it.
        WeakReference<Object> ref = new WeakReference<>(advertisementObject);
        adData.fetchAd(ref);
    }

    @Override
    public AdPayload getPayload() {
        return this.adData;
    }

    @Override
    public CreativeType getAdType() {
        // Any ad that is not video-only is reported as UNKNOWN rather than as a specific type.
        return adData.isVideoOnly ? CreativeType.VIDEO : CreativeType.UNKNOWN;
    }

    @Override
    public String getAdSubtype() {
        return adData.html;
    }

    @Override
    public String getAdUnitId() {
        return adConfig.adUnitId;
    }

    @Override
    public String getPlacement() {
        // The placement is the config's token.
        return adConfig.token;
    }

    @Override
    public String getSecondaryId() {
        return adData.xml;
    }

    @Override
    public AdSdk getSdkType() {
        return adConfig.sdk;
    }

    @Override
    public void destroy() {
        super.destroy();
        adData.adsJson = null;
        adData.adObject = null;
        adData.adId = null;
        adData.html = null;
        adData.xml = null;
        adConfig.clear();
    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.APPLOVIN;
    }

    @Override
    public NativeCreativeType getCallbacks() {
        return adFormatType;
    }

    @Override
    public String resolveAdUrl(Object adInfo) {
        // The argument is ignored; the id always comes from the loader.
        return adData.adId;
    }

    @Override
    public void clearRefs() {
        // Only checks that adData is present, throwing NullPointerException otherwise; no
        // references are cleared.
        Objects.requireNonNull(adData);
    }

    @Override
    public String getAdNetworkLabel() {
        return null;
    }

    @Override
    public AdSize2 createFormatInfo() {
        return new AdSize2(AdFormat.REWARDED);
    }
}

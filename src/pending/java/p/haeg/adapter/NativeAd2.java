/*
 * Adapts a native ad for tracking: a NativeAdWrapper holds the fetched ad data, the media view and
 * a video flag, and the spot info supplies the unit id, token and SDK. Most content accessors
 * return null, and the display and activity hooks do nothing.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class NativeAd2 extends AliasDao {
    public final NativeAdWrapper nativeData;
    public final AdSdk sdk;
    public final AdViewInfo adSpot;
    public NativeAd2(AdSdk sdk, AdViewInfo info, AdmobGamNativeAdReflectionIds ids) {
        this.sdk = sdk;
        this.adSpot = info;
        // The wrapper uses the spot's SDK, which can differ from the sdk argument that
        // getAdSdkType reports.
        this.nativeData = new NativeAdWrapper(adSpot.sdk, AdFormat.NATIVE, ids);
    }

    @Override
    public AdPayload getAdData() {
        return nativeData;
    }

    @Override
    public void attachActivity(Activity adActivity) {}

    @Override
    public AdSdk getAdSdkType() {
        return sdk;
    }

    @Override
    public String getAdUnitId() {
        return adSpot.adUnitId;
    }

    @Override
    public String getToken() {
        return adSpot.token;
    }

    @Override
    public AdSdk getSdkType() {
        return adSpot.sdk;
    }

    @Override
    public String getCreativeInfo() {
        return null;
    }

    @Override
    public String getAdContent() {
        return null;
    }

    @Override
    public String getAdditionalInfo() {
        return null;
    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void destroy() {
        // Clears only the wrapper's data, its media view and the spot; adConfig and the video flag
        // stay.
        nativeData.adData = null;
        nativeData.mediaView = null;
        adSpot.clear();
    }

    @Override
    public void attachAd(Object ad) {
        nativeData.fetchAdData(new WeakReference<>(ad));
    }

    @Override
    public String getSdkAdId(Object adWrapper) {
        return nativeData.resolveNativeAd(adWrapper);
    }

    @Override
    public Object getInnerAd() {
        return null;
    }

    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public AdSize2 getAdFormatInfo() {
        return null;
    }

    @Override
    public void refresh() {
        // Always reloads the GAM native config, whatever sdk this instance was built for.
        nativeData.adConfig = (GamNativeConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.GAM, AdFormat.NATIVE);
    }

    @Override
    public NativeCreativeType getCallbacks() {
        // Picks the video callback set when the wrapper's hasVideo flag is set, and the plain
        // unified set otherwise.
        return nativeData.hasVideo ? NativeCreativeType.UNIFIED_NATIVE_AD_WITH_VIDEO : NativeCreativeType.UNIFIED_NATIVE_AD;
    }
}

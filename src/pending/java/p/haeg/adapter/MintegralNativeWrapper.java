/*
 * Adapts a Mintegral native ad: it holds the ad weakly and answers metadata queries from a
 * campaign holder built against the Mintegral native config. Content, unit ID, request ID and the
 * fallback creative ID come from the holder, which updateAd refills by parsing a new object. The
 * token, mediation SDK and ad container come from the AdInfo passed in. destroy detaches any
 * hierarchy listener from a ViewGroup ad, then clears the reference, the holder and the AdInfo,
 * after which getView returns null.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class MintegralNativeWrapper extends AliasDao {

    public final WeakReference<Object> adRef;
    public final CampaignExHolder adHolder;
    public final AdInfo adConfig;

    public MintegralNativeWrapper(Object ad, AdInfo adConfig) {
        this.adRef = new WeakReference<>(ad);
        this.adConfig = adConfig;
        AdFormat adFormat = AdFormat.NATIVE;
        // The adapter registered for Mintegral native must be a MintegralNativeConfig or this cast
        // throws; the holder records the mediation SDK from adConfig.
        this.adHolder = new CampaignExHolder((MintegralNativeConfig) AdConfigManager.getInstance().getAdapter(AdSdk.MINTEGRAL, adFormat), adConfig.sdk, adFormat, AdPlacement.MINTEGRAL_NATIVE_OBJECT);
    }

    @Override
    public AdPayload getAdMetadata() {
        return adHolder;
    }


    @Override
    public String getAdContent() {
        return adHolder.adHtml;
    }

    @Override
    public String getAdUnitId() {
        return adHolder.placementId;
    }

    @Override
    public void destroy() {
        // Only a ViewGroup ad can carry a hierarchy listener, so other ad objects go straight to
        // clearing.
        if (adRef.get() != null && adRef.get() instanceof ViewGroup) {
            ((ViewGroup)adRef.get()).setOnHierarchyChangeListener(null);
        }
        this.adRef.clear();
        adHolder.clearData();
        adConfig.clear();
    }

    @Override
    public String getToken() {
        return adConfig.token;
    }

    @Override
    public void refresh() {

    }

    @Override
    public AdSdk getMediationSdk() {
        return adConfig.sdk;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void prepare() {
        // Throws NullPointerException if the holder is missing; nothing else is prepared here.
        Objects.requireNonNull(adHolder);
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public AdSdk getAdNetworkSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public NativeCreativeType getCreativeType() {
        return NativeCreativeType.NATIVE_AD;
    }

    @Override
    public Object getView() {
        return adRef.get();
    }

    @Override
    public String getCreativeId(Object object) {
        // Prefers a non-empty value that adConfig holds for the mediation SDK and Mintegral.
        // Example: when that lookup is empty or null, adHolder.creativeId is returned.
        return !TextUtils.isEmpty(adConfig.getSdkValue(adConfig.sdk, AdSdk.MINTEGRAL)) ? adConfig.getSdkValue(adConfig.sdk, AdSdk.MINTEGRAL) : adHolder.creativeId;
    }

    @Override
    public ViewGroup getAdContainer() {
        // Returns null whenever the stored ad object is not a ViewGroup.
        if (adConfig.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adConfig.getAdObject();
        }
        return null;
    }

    @Override
    public String getRequestId() {
        return adHolder.requestId;
    }

    @Override
    public void updateAd(Object object) {
        // The object is handed over wrapped in a fresh weak reference, the same way the ad itself
        // is held.
        adHolder.parseCampaign(new WeakReference<>(object));
    }

    @Override
    public AdSize2 getAdSize() {
        return new AdSize2(AdFormat.BANNER);
    }
}

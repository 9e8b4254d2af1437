/*
 * Wraps a Meson ad object for the SDK with little state: a weak reference to the ad object and its
 * AdInfo. Most identity getters read AdInfo, and the ad object and container view come from the
 * reference and AdInfo respectively. Several overrides return null or do nothing. destroy detaches
 * the hierarchy listener from a view ad and clears AdInfo.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;

public final class MesonAdAdapter extends ProviderContainer {
    public final AdInfo adapterParams;
    public final WeakReference<Object> viewRef;

    public MesonAdAdapter(Object adObject, AdInfo adapterParams) {
        this.viewRef = new WeakReference<>(adObject);
        this.adapterParams = adapterParams;
    }

    @Override
    public final void destroy() {
        // The listener is removed, and the reference cleared, only when the ad object is still
        // alive and is a ViewGroup; otherwise the reference is left as it is.
        if (viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
            ((ViewGroup) viewRef.get()).setOnHierarchyChangeListener(null);
            viewRef.clear();
        }
        // AdInfo is cleared in every case, even when the ad object is not a view.
        adapterParams.clear();

    }

    @Override
    public final String getAdToken(Object adObject) {
        String value = null;
        // An empty token is turned into null, so callers get either a non-empty value or null.
        if (!TextUtils.isEmpty(adapterParams.getSdkValue(adapterParams.sdk, AdSdk.MESON))) {
            value = adapterParams.getSdkValue(adapterParams.sdk, AdSdk.MESON);
        }
        return value;
    }

    @Override
    public final void registerView(Object ad) {
        //not in use
    }

    @Override
    public final AdPayload getAdData() {
        return null;
    }

    @Override
    public final String getAdUnitId() {
        return adapterParams.adUnitId;
    }

    @Override
    public final String getAdSlotId() {
        return adapterParams.token;
    }

    @Override
    public final AdSdk getSdk() {
        return adapterParams.sdk;
    }

    @Override
    public final void attachActivity(Activity activity) {
        //not in use
    }

    @Override
    public final void reload() {
        //not in use
    }

    @Override
    public final String getRequestId() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final AdSdk getAdSdk() {
        return AdSdk.MESON;
    }

    @Override
    public final Object getAdObject() {
        // This may be null once the ad object has been garbage-collected or after destroy.
        return viewRef.get();
    }

    @Override
    public final AdSize2 getSdkAdSize() {
        return null;
    }

    @Override
    public final ViewGroup getContainerView() {
        // This checks AdInfo's ad object, not viewRef; null is returned when that object is not a
        // ViewGroup.
        return adapterParams.getAdObject() instanceof ViewGroup ? ((ViewGroup) adapterParams.getAdObject()) : null;
    }

    @Override
    public final void onAdHidden() {
        //not in use
    }
}

/*
 * Per-ad record that pairs an ad SDK with a weak reference to the ad object, plus identifiers that
 * other code fills in: SDK name, placement id, token, Bundle and extras. getBundleString looks up
 * a key by falling back from a Bundle entry to placementId and then to adUnitId. getSdkValue
 * returns sdkName only when the two SDKs match, and clear() drops the reference and identifiers.
 */
package p.haeg.adapter;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdInfo {
    public final String adUnitId;
    public final AdSdk sdk;
    /**
     * Weak so this record does not keep the ad object alive; getAdObject returns null once the
     * object has been collected.
     */
    public final WeakReference<Object> adRef;
    public String sdkName;
    public String placementId;
    public String token;
    public Object adObject;
    public Bundle bundle;
    public Map<String, Object> extras;

    public AdInfo(AdSdk sdk, Object adObject) {
        this.sdk = sdk;
        adRef = new WeakReference<>(adObject);
        adUnitId = null;
        this.sdkName = null;
    }

    public AdInfo(AdSdk sdk, Object adObject, final String adUnitId) {
        this.sdk = sdk;
        adRef = new WeakReference<>(adObject);
        this.adUnitId = adUnitId;
        this.sdkName = null;
    }

    public final String getSdkValue(AdSdk forSdk, AdSdk currentSdk) {
        if (forSdk == currentSdk) {
            return sdkName;
        }
        return null;
    }

    public final Object getAdObject() {
        return adRef.get();
    }

    /**
     * Example: with no Bundle entry for the key, an empty placementId and adUnitId "u1", the
     * result is "u1".
     */
    public final String getBundleString(String key) {
        BaseBundle bundle = this.bundle;
        if (bundle != null) {
            Object object = bundle.get(key);
            if (object != null) {
                return (String) object;
            }
        }
        if (!TextUtils.isEmpty(placementId)) {
            return placementId;
        }
        return adUnitId;
    }

    public final boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public final void clear() {
        Reference adRef = this.adRef;
        if (adRef != null) {
            adRef.clear();
        }
        bundle = null;
        adObject = null;
        sdkName = null;
        if (extras != null) {
            extras.clear();
        }
        bundle = null;
        placementId = null;
        token = null;
    }
}

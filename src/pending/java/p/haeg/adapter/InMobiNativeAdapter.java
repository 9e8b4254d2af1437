/*
 * Native-ad adapter for InMobiNative. It binds an InmobiNativeWrapper around the ad and reports
 * the wrapper's ad unit id and ad data as request parameters. The serializer is set in the
 * constructor and set again on every onBind.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.inmobi.ads.InMobiNative;

import org.json.JSONObject;

public final class InMobiNativeAdapter extends BaseAd {

    public InMobiNativeAdapter(InMobiNative inMobiNative, AdVerificationNotifier params, AHListener listener) {
        super(inMobiNative, AdFormat.NATIVE, params, listener, null);
        dataParser = new InMobiNativeSerializer();
    }

    @Override
    public final void onBind(Object targetAdObject) {
        InMobiNative inMobiNative = (InMobiNative) targetAdObject;
        dataParser = new InMobiNativeSerializer();
        // The wrapper's AdInfo is given an empty ad unit string.
        adapter = new InmobiNativeWrapper(new AdInfo(AdSdk.INMOBI, inMobiNative, ""));
    }

    @Override
    public final AdRequestParams createAdData(Object targetAdObject, JSONObject mediationConfig) {
        InMobiNative inMobiNative = (InMobiNative) targetAdObject;
        // Reads from the wrapper that onBind assigns, so onBind has to run before this.
        return new AdRequestParams(adapter.getAdUnitId(), adapter.getAdData());
    }

    @Override
    public final Object getNativeAdObject() {
        // No native object is exposed; callers always get null.
        return null;
    }
}

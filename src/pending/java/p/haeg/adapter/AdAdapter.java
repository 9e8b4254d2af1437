/*
 * Contract for wrapping one ad-network ad: it binds an ad object, then exposes its identifiers,
 * network and creative details, container view, size and payload, plus lifecycle calls for pause,
 * stop, destroy and attaching the activity that shows it.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;

public interface AdAdapter {
    String getAdId(Object ad);

    ViewGroup getViewGroup();

    String getNetworkName();

    String getAdName();

    String getAdUnitId();

    String getAdUnitKey();

    Object getAdObject();

    String getCreativeName();

    AdSdk getSdkType();

    AdSdk getSdk();

    /**
     * Binds the given ad to this wrapper; the getters describe the bound ad.
     */
    void bindAd(Object ad);

    void pause();

    void stop();

    AdPayload getPayload();

    AdSize2 getSize();

    CreativeType getCreativeType();

    void destroy();

    void attachActivity(Activity currentActivity);
}

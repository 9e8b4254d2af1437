/*
 * Adapts a Vungle interstitial whose real work is done by a delegate adapter that is built only
 * once the ad is displayed in an activity. onAdDisplayed finds a VungleActivity, stores it weakly
 * in the request, creates the delegate through the loader factory and attaches the activity to it.
 * load, show and onStop each forward once to the delegate and then drop it, so only the first of
 * these calls after a display reaches it. getAdState reports UNKNOWN while there is no delegate.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.warren.ui.VungleActivity;

import java.lang.ref.WeakReference;

public final class VungleInterstitialAdapter extends AdNetworkAdapter {
    public AdNetworkAdapter delegate;
    public final AdFormat format;
    public final AdSdk sdk;
    public AdFactory loader;
    public AdSessionConfig request;

    public VungleInterstitialAdapter(AdSessionConfig request) {
        super(request.scope, new AdCheckManager(request.eventBus, request.scope, AdSdk.VUNGLE, AdFormat.INTERSTITIAL, null, null));
        format = AdFormat.INTERSTITIAL;
        sdk = AdSdk.VUNGLE;
        this.loader = new VungleLoaderFactory();
        this.request = request;
    }

    @Override
    public void onAdLoaded(Object loadedObject) {
        // On load the ad is only reported as not verified, with reason AD_VALIDATED_ON_DISPLAY,
        // because the delegate is created on display.
        request.eventsBridge.notifyAdNotVerified(request.adData.getAdObject(), format, DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, sdk, request.sessionTimer);

    }

    @Override
    public void release() {
        super.release();
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
        loader = null;
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            delegate = null;
        }
    }

    @Override
    public AdStateResult getAdState() {
        if (delegate != null) {
            return delegate.getAdState();
        }
        return AdStateResult.UNKNOWN;
    }

    @Override
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
            delegate = null;
        }
    }

    @Override
    public void onAdDisplayed(Object ad) {
        Activity activity = findActivity(ad);
        if (activity != null) {
            request.activityRef = new WeakReference<>(activity);
            // A new delegate is created on every display that finds an activity, replacing any
            // previous one.
            delegate = loader.createAd(request);
            delegate.attachActivity(activity);
            delegate.onAdDisplayed(activity);
        }
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
            delegate = null;
        }
    }

    public Activity findActivity(Object loadedObject) {
        try {
            // The class is checked by name before VungleActivity is referenced, so this returns
            // null when that class is not available.
            if (!AdUtils.classExists("com.vungle.warren.ui.VungleActivity")) {
                return null;
            }

            if (loadedObject instanceof VungleActivity) {
                return (VungleActivity) loadedObject;
            }

            // Otherwise the current activity is cast; if it is not a VungleActivity, the cast
            // throws and null is returned.
            return (VungleActivity) ReflectionUtils.getCurrentActivity();
        } catch (ClassCastException classCastException) {
            // the current activity is not a VungleActivity
        }
        return null;
    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.CHARTBOOST;
    }
}

/*
 * Adapter around an InterstitialAd that creates a FacebookExtendedListenerImpl at construction and
 * returns that same listener from both getAdObject and createResult. initialize and cancelTasks do
 * nothing, and the renderer listener is kept in the superclass and in listener6.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

public final class FacebookInterstitialWrapper extends AdViewAdapter<InterstitialAd> {

    public final InterstitialAdExtendedListener extendedListener;
    public final AHListener listener6;

    public FacebookInterstitialWrapper(AdContext context, AHListener rendererListener, InterstitialAd object) {
        super(context, rendererListener, object);
        this.extendedListener = new FacebookExtendedListenerImpl();
        this.listener6 = rendererListener;
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void cancelTasks() {

    }


    @Override
    public final Object getAdObject() {
        return extendedListener;
    }

    @Override
    public final Object createResult() {
        return extendedListener;
    }

}

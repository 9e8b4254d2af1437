/*
 * Wraps an InMobiInterstitial held in the base class's targetRef and controls which listener the
 * ad has. initialize searches the ad for its InterstitialAdEventListener, and start sets that
 * listener back on the ad before the base start runs. cancelTasks swaps in a listener with no
 * overrides. The constructor ends by calling the base reload.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiInterstitialAdapter2 extends AdViewAdapter<InMobiInterstitial> {
    public InterstitialAdEventListener adListener = null;
    public final NoOpInterstitialListener noOpListener;

    public InMobiInterstitialAdapter2(AdVerificationNotifier notifier, AHListener listener, InMobiInterstitial target) {
        super(notifier, listener, target);
        this.noOpListener = new NoOpInterstitialListener();
        AdFormat format = AdFormat.REWARDED;
        reload();
    }

    @Override
    public final void start() {
        if (super.targetRef != null && super.targetRef.get() != null) {
            ((InMobiInterstitial) super.targetRef.get()).setListener(adListener);
        }
        super.start();
        // Cleared after use, so a later start without a new initialize sets a null listener on the
        // ad.
        adListener = null;
    }

    @Override
    public final Object createResult() {
        return null;
    }

    @Override
    public final void cancelTasks() {
        if (super.targetRef != null && super.targetRef.get() != null) {
            ((InMobiInterstitial) super.targetRef.get()).setListener(noOpListener);
        }
    }

    @Override
    public final void initialize() {
        // Whatever the search returns is stored unchecked and later passed to setListener by
        // start.
        adListener = (InterstitialAdEventListener) ObjectSearch2.find(AdPlacement.INMOBI_REWARDED_LISTENER, InterstitialAdEventListener.class, super.targetRef.get(), 3);
    }
}

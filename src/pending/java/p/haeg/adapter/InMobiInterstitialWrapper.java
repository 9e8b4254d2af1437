/*
 * Wraps an InMobi interstitial, held through the base class's targetRef, so its event listener can
 * be swapped for an InMobiListenerStub and later put back. initialize saves the listener found on
 * the interstitial, attachListener installs the stub, and release restores the saved listener
 * before the base class releases. The constructor calls reload straight away.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.lang.ref.Reference;

public final class InMobiInterstitialWrapper extends AdLoaderBase<InMobiInterstitial> {
    /**
     * Stays null until initialize finds a listener; release would then set null on the
     * interstitial.
     */
    public InterstitialAdEventListener originalListener = null;
    public final InMobiListenerStub listenerStub = new InMobiListenerStub();

    public InMobiInterstitialWrapper(AdVerificationNotifier adVerificationNotifier, AHListener aHListener, InMobiInterstitial inMobiInterstitial) {
        super(adVerificationNotifier, aHListener, inMobiInterstitial);
        reload();
    }

    // Looks up the listener the app set on the interstitial
    @Override
    public final void initialize() {
        this.originalListener = ObjectSearch2.find(ReflectionId.INMOBI_INTERSTITIAL_LISTENER, InterstitialAdEventListener.class, this.targetRef.get(), 3);
    }

    // Puts the app's own listener back before releasing
    @Override
    public final void release() {
        Reference<InMobiInterstitial> reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            // Skipped when the interstitial was already collected; the saved listener is dropped
            // either way after the base release.
            this.targetRef.get().setListener(this.originalListener);
        }
        super.release();
        this.originalListener = null;
    }

    @Override
    public final void attachListener() {
        Reference<InMobiInterstitial> reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            // The stub adds nothing to InterstitialAdEventListener, so the app's listener gets no
            // callbacks while it is installed.
            this.targetRef.get().setListener(this.listenerStub);
        }
    }

    @Override
    public final Object createResult() {
        // This loader produces no result object.
        return null;
    }
}

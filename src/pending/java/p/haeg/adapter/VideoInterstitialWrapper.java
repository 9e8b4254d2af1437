/*
 * Wraps a Mintegral interstitial video handler, held through the base class's targetRef, so its
 * listener can be swapped for a VideoListenerStub and later put back. initialize saves the
 * listener found on the handler, attachListener installs the stub, and release restores the saved
 * listener before the base class releases. The constructor calls reload straight away.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

import java.lang.ref.Reference;

public final class VideoInterstitialWrapper extends AdLoaderBase<MBInterstitialVideoHandler> {
    /**
     * Stays null until initialize finds a listener; release would then set null on the handler.
     */
    public InterstitialVideoListener videoListener = null;
    public final InterstitialVideoListener stub = new VideoListenerStub();

    public VideoInterstitialWrapper(MBInterstitialVideoHandler mBInterstitialVideoHandler, AdVerificationNotifier adVerificationNotifier, AHListener aHListener) {
        super(adVerificationNotifier, aHListener, mBInterstitialVideoHandler);
        reload();
    }

    // Looks up the listener the app set on the handler
    @Override
    public final void initialize() {
        this.videoListener = ObjectSearch2.find(ReflectionId.MINTEGRAL_INTERSTITIAL_OLD_LISTENER_OBJECT, InterstitialVideoListener.class, this.targetRef.get(), 3);
    }

    // Puts the app's own listener back before releasing
    @Override
    public final void release() {
        Reference<MBInterstitialVideoHandler> reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            // Skipped when the handler was already collected; the saved listener is dropped either
            // way after the base release.
            this.targetRef.get().setInterstitialVideoListener(this.videoListener);
        }
        super.release();
        this.videoListener = null;
    }

    @Override
    public final void attachListener() {
        Reference<MBInterstitialVideoHandler> reference = this.targetRef;
        if (reference != null && reference.get() != null) {
            // The stub declares nothing of its own, so the app's listener gets no callbacks while
            // it is installed.
            this.targetRef.get().setInterstitialVideoListener(this.stub);
        }
    }

    @Override
    public final Object createResult() {
        // This loader produces no result object.
        return null;
    }
}

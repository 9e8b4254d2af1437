/*
 * Swaps the listener on an MBRewardVideoHandler. initialize finds the listener already inside the
 * handler, cancelTasks installs defaultListener in its place, and start puts the found listener
 * back before the base start and then forgets it.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

public final class MintegralRewardedAd extends AdLoaderBase<MBRewardVideoHandler> {

    /**
     * The placeholder that cancelTasks sets on the handler, and the value initialize refuses to
     * keep.
     */
    public final RewardVideoListener defaultListener = new RewardVideoListener() {
    };

    public RewardVideoListener activeListener = null;

    public MintegralRewardedAd(MBRewardVideoHandler mbRewardVideoHandler, AdVerificationNotifier verificationNotifier, AHListener listener) {
        super(verificationNotifier, listener, mbRewardVideoHandler);
        // Runs the load sequence from the constructor, so the handler is searched as soon as the
        // adapter exists.
        reload();
    }

    @Override
    public final void start() {
        if (targetRef != null && targetRef.get() != null) {
            targetRef.get().setRewardVideoListener(activeListener);
        }
        super.start();
        // Cleared after start, so a second start with no initialize in between sets a null
        // listener on the handler.
        activeListener = null;
    }

    @Override
    public final void cancelTasks() {
        if (targetRef != null && targetRef.get() != null) {
            // Unlike initialize, both this method and start check targetRef for null before using
            // it.
            targetRef.get().setRewardVideoListener(defaultListener);
        }
    }

    @Override
    public final void initialize() {
        // Keeps the RewardVideoListener found inside the handler so that start can put it back; a
        // repeated reload finds defaultListener there and keeps the one already held.
        final RewardVideoListener found = ObjectSearch2.find(ObjectSearchKey.MINTEGRAL_REWARDED_LISTENER_OBJECT, RewardVideoListener.class, targetRef.get(), 3);
        if (found != defaultListener) activeListener = found;
    }

    @Override
    public final Object createResult() {
        return null;
    }
}

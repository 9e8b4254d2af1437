/*
 * Holds one captured object and serves two callbacks. As a player listener invocation, it treats
 * the object as a playback update and forwards its discontinuity reason. As a task, it scans the
 * object for URLs down to depth 50.
 */
package p.haeg.adapter;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;

public final /* synthetic */ class ObjectUrlScanner$$ExternalSyntheticLambda0 implements BasePlayer.ListenerInvocation, SupplierRunnable.Task2 {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ObjectUrlScanner$$ExternalSyntheticLambda0(Object obj) {
        this.f$0 = obj;
    }

    @Override
    public final void invokeListener(Player.EventListener eventListener) {
        eventListener.onPositionDiscontinuity(((ExoPlayerImpl.PlaybackInfoUpdate) this.f$0).positionDiscontinuityReason);
    }

    @Override
    public final Object run() {
        return ObjectUrlScanner.collectUrls(this.f$0, 50);
    }
}

/*
 * Shared stateless instance that serves as either a result callback or a player listener
 * invocation. onResult casts the result object to DefaultSuccessResult and does nothing more, so
 * any other non-null type throws ClassCastException. invokeListener tells the listener that a seek
 * was processed.
 */
package p.haeg.adapter;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

public final /* synthetic */ class AdUnitHandler$$ExternalSyntheticLambda0 implements BasePlayer.ListenerInvocation,
        ResultCallback2 {
    public static final /* synthetic */ AdUnitHandler$$ExternalSyntheticLambda0 INSTANCE = new AdUnitHandler$$ExternalSyntheticLambda0();

    @Override
    public final void onResult(AdError2 adError2, String s, Object object) {
        DefaultSuccessResult defaultSuccessResult = (DefaultSuccessResult) object;
    }

    @Override
    public final void invokeListener(Player.EventListener eventListener) {
        eventListener.onSeekProcessed();
    }
}

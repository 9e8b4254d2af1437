/*
 * Delivers the TrackSelectionParameters captured at construction to a Player$Listener through
 * onTrackSelectionParametersChanged.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.Player$Listener;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet$Event;

public final class ExoPlayerImpl$$ExternalSyntheticLambda26 implements ListenerSet$Event {
    public final int $r8$classId;
    public final TrackSelectionParameters f$0;

    public ExoPlayerImpl$$ExternalSyntheticLambda26(TrackSelectionParameters trackSelectionParameters, int i) {
        this.$r8$classId = i;
        this.f$0 = trackSelectionParameters;
    }

    /**
     * Every id makes the same call with the same captured parameters, so the outcome does not
     * depend on $r8$classId. The argument must be a Player$Listener, or the cast throws
     * ClassCastException.
     */
    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Player$Listener listener = (Player$Listener) obj;
                TrackSelectionParameters trackSelectionParameters = this.f$0;
                listener.onTrackSelectionParametersChanged(trackSelectionParameters);
                return;
            default:
                Player$Listener listener2 = (Player$Listener) obj;
                TrackSelectionParameters trackSelectionParameters2 = this.f$0;
                listener2.onTrackSelectionParametersChanged(trackSelectionParameters2);
                return;
        }
    }
}

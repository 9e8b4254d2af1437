/*
 * Reports ExoPlayerImpl state to a Player$Listener. After a round of events, it hands the listener
 * the wrapping player together with the accumulated flags. As a single event, it passes either the
 * available commands or the playlist metadata. Those values are read from f$0 when invoke runs,
 * not when the instance is built.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player$Events;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.common.util.ListenerSet$IterationFinishedEvent;

public final class ExoPlayerImpl$$ExternalSyntheticLambda20 implements ListenerSet$IterationFinishedEvent, ListenerSet$Event {
    public final int $r8$classId;
    public final ExoPlayerImpl f$0;

    public ExoPlayerImpl$$ExternalSyntheticLambda20(ExoPlayerImpl exoPlayerImpl, int i) {
        this.$r8$classId = i;
        this.f$0 = exoPlayerImpl;
    }

    /**
     * Wraps the FlagSet in a new Player$Events for each listener it reaches.
     */
    @Override // androidx.media3.common.util.ListenerSet$IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        Player$Listener listener = (Player$Listener) obj;
        listener.onEvents(this.f$0.wrappingPlayer, new Player$Events(flagSet));
    }

    /**
     * Id 2 sends availableCommands, and any other id sends playlistMetadata.
     */
    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object obj) {
        int i = this.$r8$classId;
        ExoPlayerImpl exoPlayerImpl = this.f$0;
        Player$Listener listener = (Player$Listener) obj;
        switch (i) {
            case 2:
                listener.onAvailableCommandsChanged(exoPlayerImpl.availableCommands);
                break;
            default:
                listener.onPlaylistMetadataChanged(exoPlayerImpl.playlistMetadata);
                break;
        }
    }
}

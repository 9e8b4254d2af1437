/*
 * Delivers the AudioAttributes captured at construction to a Player$Listener through
 * onAudioAttributesChanged.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.util.ListenerSet$Event;

public final class ExoPlayerImpl$$ExternalSyntheticLambda21 implements ListenerSet$Event {
    public final int $r8$classId;
    public final AudioAttributes f$0;

    public ExoPlayerImpl$$ExternalSyntheticLambda21(AudioAttributes audioAttributes, int i) {
        this.$r8$classId = i;
        this.f$0 = audioAttributes;
    }

    /**
     * Both branches make the same call, so the outcome does not depend on $r8$classId. The
     * argument is cast to Player$Listener, and any other type fails with ClassCastException.
     */
    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Player$Listener listener = (Player$Listener) obj;
                AudioAttributes audioAttributes = this.f$0;
                listener.onAudioAttributesChanged(audioAttributes);
                return;
            default:
                Player$Listener listener2 = (Player$Listener) obj;
                AudioAttributes audioAttributes2 = this.f$0;
                listener2.onAudioAttributesChanged(audioAttributes2);
                return;
        }
    }
}

/*
 * Carries one object and one int, and $r8$classId chooses what a call does. As a ListenerSet$Event
 * it reports a timeline change or a media item transition to a Player$Listener. As an
 * AccessibilityViewCommand it moves a SideSheetBehavior to a state. As a controller task it
 * installs a new custom layout on a MediaControllerImplBase and tells the controller's listener.
 * The object sits in f$0 and the int in f$1, and each entry point casts f$0 to the type it needs,
 * so an instance only works through the entry point that matches what it was built with.
 */
package androidx.media3.exoplayer;

import android.os.Looper;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.util.ListenerSet$$ExternalSyntheticLambda1;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.common.util.Log;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaController$Listener;
import androidx.media3.session.MediaControllerImplBase;
import androidx.media3.session.MediaControllerStub$ControllerTask;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableList;
import com.google.common.util.concurrent.DirectExecutor;
import com.google.common.util.concurrent.ImmediateFuture;

import java.util.List;
import java.util.Objects;

public final class ExoPlayerImpl$$ExternalSyntheticLambda1 implements ListenerSet$Event, MediaControllerStub$ControllerTask, AccessibilityViewCommand {
    public final int $r8$classId;
    public final int f$1;
    public final Object f$0;

    /**
     * Fixes $r8$classId at 2, which invoke sends to its default branch; run reads the list in f$0
     * only as a List.
     */
    public ExoPlayerImpl$$ExternalSyntheticLambda1(int i, RegularImmutableList regularImmutableList) {
        this.$r8$classId = 2;
        this.f$1 = i;
        this.f$0 = regularImmutableList;
    }

    public ExoPlayerImpl$$ExternalSyntheticLambda1(Object obj, int i, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = i;
    }

    /**
     * Id 0 treats f$0 as a PlaybackInfo and passes its timeline with f$1 as the reason. Every
     * other id, 2 included, treats f$0 as a MediaItem, so a mismatched pairing fails with
     * ClassCastException.
     */
    @Override // androidx.media3.common.util.ListenerSet$Event
    public void invoke(Object obj) {
        int i = this.$r8$classId;
        int reason = this.f$1;
        Object value = this.f$0;
        switch (i) {
            case 0:
                PlaybackInfo playbackInfo = (PlaybackInfo) value;
                Player$Listener listener = (Player$Listener) obj;
                listener.onTimelineChanged(playbackInfo.timeline, reason);
                break;
            default:
                MediaItem mediaItem = (MediaItem) value;
                Player$Listener listener2 = (Player$Listener) obj;
                listener2.onMediaItemTransition(mediaItem, reason);
                break;
        }
    }

    /**
     * Ignores the view and $r8$classId, sets the state held in f$1 and always reports the command
     * as handled.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.f$0;
        int i = SideSheetBehavior.DEFAULT_ACCESSIBILITY_PANE_TITLE;
        sideSheetBehavior.setState(this.f$1);
        return true;
    }

    @Override // androidx.media3.session.MediaControllerStub$ControllerTask
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        MediaController mediaController = mediaControllerImplBase.instance;
        List list = (List) this.f$0;
        // A disconnected controller keeps its old layout, and its listener hears nothing.
        if (!mediaControllerImplBase.isConnected()) {
            return;
        }
        // The previous filtered layout is kept here so the new one can be compared against it.
        RegularImmutableList regularImmutableList = mediaControllerImplBase.customLayoutWithUnavailableButtonsDisabled;
        mediaControllerImplBase.customLayoutOriginal = ImmutableList.copyOf(list);
        // Buttons that the session commands or the intersected player commands don't allow come
        // out disabled in the copy that listeners receive.
        mediaControllerImplBase.customLayoutWithUnavailableButtonsDisabled = CommandButton.copyWithUnavailableButtonsDisabled(list, mediaControllerImplBase.sessionCommands, mediaControllerImplBase.intersectedPlayerCommands);
        boolean layoutChanged = !Objects.equals(mediaControllerImplBase.customLayoutWithUnavailableButtonsDisabled, regularImmutableList);
        // getClass throws NullPointerException on a null controller. checkState then requires run
        // to execute on the looper of the controller's application handler.
        mediaController.getClass();
        Log.checkState(Looper.myLooper() == mediaController.applicationHandler.getLooper());
        MediaController$Listener listener = mediaController.listener;
        ImmediateFuture onSetCustomLayout = listener.onSetCustomLayout(mediaController, mediaControllerImplBase.customLayoutWithUnavailableButtonsDisabled);
        // onCustomLayoutChanged fires only when the filtered layout differs by equals, while
        // onSetCustomLayout is called either way.
        if (layoutChanged) {
            listener.onCustomLayoutChanged();
        }
        // The completion callback runs on whichever thread completes the future, and it carries
        // f$1 and id 5 to the next step.
        onSetCustomLayout.addListener(new ListenerSet$$ExternalSyntheticLambda1(mediaControllerImplBase, onSetCustomLayout, this.f$1, 5), DirectExecutor.INSTANCE);
    }
}

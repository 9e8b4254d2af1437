/*
 * Applies a captured VideoSize in one of two ways chosen by the constructor. The single-argument
 * form (id 0) tells a Player$Listener that the video size changed. The two-argument form (id 1)
 * fills in missing dimensions on a MediaMetricsListener's pending video format.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.Format;
import androidx.media3.common.Format$Builder;
import androidx.media3.common.Player$Listener;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet$Event;
import androidx.media3.exoplayer.analytics.AnalyticsListener$EventTime;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;

import okhttp3.internal.http.StatusLine;

public final class ExoPlayerImpl$ComponentListener$$ExternalSyntheticLambda4 implements ListenerSet$Event {
    public final int $r8$classId;
    public final VideoSize f$0;

    public ExoPlayerImpl$ComponentListener$$ExternalSyntheticLambda4(VideoSize videoSize) {
        this.$r8$classId = 0;
        this.f$0 = videoSize;
    }

    public ExoPlayerImpl$ComponentListener$$ExternalSyntheticLambda4(AnalyticsListener$EventTime eventTime, VideoSize videoSize) {
        this.$r8$classId = 1;
        this.f$0 = videoSize;
    }

    @Override // androidx.media3.common.util.ListenerSet$Event
    public final void invoke(Object obj) {
        int i = this.$r8$classId;
        VideoSize videoSize = this.f$0;
        switch (i) {
            case 0:
                ((Player$Listener) obj).onVideoSizeChanged(videoSize);
                break;
            // The Format lives in the protocol field of the StatusLine held as pendingVideoFormat.
            // It is replaced only when that holder exists and the format's height is -1, and the
            // code and message are kept. Example: a pending format with height -1 and a 1280x720
            // size becomes a copy with width 1280 and height 720, while a height of 480 leaves it
            // untouched.
            default:
                MediaMetricsListener mediaMetricsListener = (MediaMetricsListener) obj;
                StatusLine statusLine = mediaMetricsListener.pendingVideoFormat;
                if (statusLine != null) {
                    Format format = (Format) statusLine.protocol;
                    if (format.height == -1) {
                        Format$Builder buildUpon = format.buildUpon();
                        buildUpon.width = videoSize.width;
                        buildUpon.height = videoSize.height;
                        // A new StatusLine replaces the old one instead of being changed in place.
                        mediaMetricsListener.pendingVideoFormat = new StatusLine(new Format(buildUpon), statusLine.code, (String) statusLine.message, 8);
                    }
                }
                int width = videoSize.width;
                break;
        }
    }
}

/*
 * Replays a load error to one of two targets chosen by $r8$classId, along with its LoadEventInfo,
 * MediaLoadData, IOException and cancellation flag. f$0 and f$1 are untyped because their meaning
 * depends on the id. For id 0 they are a zzu and a Pair. For any other id they are a StatusLine
 * and the MediaSourceEventListener that receives the call.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource$MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.android.gms.cast.zzu;
import com.google.android.gms.internal.ads.zzkr;

import java.io.IOException;

import okhttp3.internal.http.StatusLine;

public final class MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda8 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final LoadEventInfo f$2;
    public final MediaLoadData f$3;
    public final IOException f$4;
    /**
     * Passed on as the last onLoadError argument in both branches.
     */
    public final boolean f$5;

    public MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda8(Object first, Object second, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled, int i) {
        this.$r8$classId = i;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = loadEventInfo;
        this.f$3 = mediaLoadData;
        this.f$4 = error;
        this.f$5 = wasCanceled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        Object first = this.f$0;
        LoadEventInfo loadEventInfo = this.f$2;
        MediaLoadData mediaLoadData = this.f$3;
        IOException error = this.f$4;
        switch (i) {
            // Id 0 sends the error to the DefaultAnalyticsCollector reached through zzc and zzh,
            // taking the int and the period id from the Pair.
            case 0:
                zzu forwardingListener = (zzu) first;
                Pair pair = (Pair) this.f$1;
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onLoadError(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second, loadEventInfo, mediaLoadData, error, this.f$5);
                return;
            // Other ids take the int from the StatusLine's code and the period id from its
            // protocol field.
            default:
                StatusLine statusLine = (StatusLine) first;
                ((MediaSourceEventListener) this.f$1).onLoadError(statusLine.code, (MediaSource$MediaPeriodId) statusLine.protocol, loadEventInfo, mediaLoadData, error, this.f$5);
                return;
        }
    }
}

/*
 * Replays a load lifecycle event, with its LoadEventInfo and MediaLoadData, into the
 * DefaultAnalyticsCollector reached through f$0.zzc and then zzh. The Pair supplies the Integer
 * passed as the first argument and the MediaSource$MediaPeriodId, which is cast without a null
 * check.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource$MediaPeriodId;

import com.google.android.gms.cast.zzu;
import com.google.android.gms.internal.ads.zzkr;

public final class MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda1 implements Runnable {
    public final int $r8$classId;
    public final zzu f$0;
    /**
     * The first element is unboxed when run executes, so it must be a non-null Integer at that
     * time.
     */
    public final Pair f$1;
    public final LoadEventInfo f$2;
    public final MediaLoadData f$3;

    public MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda1(zzu forwardingListener, Pair pair, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.$r8$classId = i;
        this.f$0 = forwardingListener;
        this.f$1 = pair;
        this.f$2 = loadEventInfo;
        this.f$3 = mediaLoadData;
    }

    /**
     * Id 0 reports a cancelled load, id 1 a started load, and every other id a completed load. All
     * four captured values go through unchanged.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        zzu forwardingListener = this.f$0;
        Pair pair = this.f$1;
        LoadEventInfo loadEventInfo = this.f$2;
        MediaLoadData mediaLoadData = this.f$3;
        switch (i) {
            case 0:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onLoadCanceled(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            case 1:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onLoadStarted(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            default:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onLoadCompleted(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
        }
    }
}

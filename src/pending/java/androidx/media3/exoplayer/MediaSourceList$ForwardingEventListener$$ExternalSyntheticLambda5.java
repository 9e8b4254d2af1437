/*
 * Replays a DRM event into the DefaultAnalyticsCollector reached through f$0.zzc and then zzh. The
 * event carries only the Integer and MediaSource$MediaPeriodId taken from a Pair.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource$MediaPeriodId;

import com.google.android.gms.cast.zzu;
import com.google.android.gms.internal.ads.zzkr;

public final class MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda5 implements Runnable {
    public final int $r8$classId;
    public final zzu f$0;
    public final Pair f$1;

    public MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda5(zzu forwardingListener, Pair pair, int i) {
        this.$r8$classId = i;
        this.f$0 = forwardingListener;
        this.f$1 = pair;
    }

    /**
     * Id 0 reports a released DRM session, id 1 loaded keys, and any other id restored keys. The
     * Pair is read when run executes, so its first element must then be a non-null Integer.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        zzu forwardingListener = this.f$0;
        Pair pair = this.f$1;
        switch (i) {
            case 0:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onDrmSessionReleased(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second);
                return;
            case 1:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onDrmKeysLoaded(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second);
                return;
            default:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onDrmKeysRestored(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second);
                return;
        }
    }
}

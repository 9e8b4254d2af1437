/*
 * Replays one media-source event into the DefaultAnalyticsCollector reached through zzh of the
 * zzkr held in f$0.zzc. It uses a Pair of an Integer and a MediaSource$MediaPeriodId, plus the
 * MediaLoadData captured at construction. Id 0 reports discarded upstream data, and any other id
 * reports a downstream format change.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource$MediaPeriodId;

import com.google.android.gms.cast.zzu;
import com.google.android.gms.internal.ads.zzkr;

import java.util.Objects;

public final class MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final zzu f$0;
    public final Pair f$1;
    public final MediaLoadData f$2;

    public MediaSourceList$ForwardingEventListener$$ExternalSyntheticLambda0(zzu forwardingListener, Pair pair, MediaLoadData mediaLoadData, int i) {
        this.$r8$classId = i;
        this.f$0 = forwardingListener;
        this.f$1 = pair;
        this.f$2 = mediaLoadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        zzu forwardingListener = this.f$0;
        MediaLoadData mediaLoadData = this.f$2;
        Pair pair = this.f$1;
        switch (i) {
            case 0:
                MediaSource$MediaPeriodId periodId = (MediaSource$MediaPeriodId) pair.second;
                // Only the upstream-discard path checks the period id, throwing
                // NullPointerException when it is null; the format-change path passes a null id on
                // unchanged. pair.first is unboxed on both paths, so a null Integer throws as
                // well.
                Objects.requireNonNull(periodId);
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onUpstreamDiscarded(((Integer) pair.first).intValue(), periodId, mediaLoadData);
                return;
            default:
                ((DefaultAnalyticsCollector) ((zzkr) forwardingListener.zzc).zzh).onDownstreamFormatChanged(((Integer) pair.first).intValue(), (MediaSource$MediaPeriodId) pair.second, mediaLoadData);
                return;
        }
    }
}

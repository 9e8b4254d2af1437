/*
 * Answers a source-info refresh by posting work to the internal player handler reached through
 * f$0.zze. It ignores which source refreshed and the timeline it reported.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaSource$MediaSourceCaller;

import com.google.android.gms.internal.ads.zzkr;

public final class MediaSourceList$$ExternalSyntheticLambda0 implements MediaSource$MediaSourceCaller {
    public final zzkr f$0;

    public MediaSourceList$$ExternalSyntheticLambda0(zzkr sourceList) {
        this.f$0 = sourceList;
    }

    @Override // androidx.media3.exoplayer.source.MediaSource$MediaSourceCaller
    public final void onSourceInfoRefreshed(BaseMediaSource baseMediaSource, Timeline timeline) {
        SystemHandlerWrapper systemHandlerWrapper = ((ExoPlayerImplInternal) this.f$0.zze).handler;
        // Queued messages with what 2 are dropped before message 22 is sent, so none of them is
        // left in the queue when 22 is added.
        systemHandlerWrapper.removeMessages(2);
        systemHandlerWrapper.sendEmptyMessage(22);
    }
}

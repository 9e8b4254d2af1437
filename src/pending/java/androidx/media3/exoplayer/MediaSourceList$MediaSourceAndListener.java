/*
 * Groups a media source with the caller that receives its refreshes and the zzu event listener, so
 * all three are kept and passed around together.
 */
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.source.BaseMediaSource;

import com.google.android.gms.cast.zzu;

public final class MediaSourceList$MediaSourceAndListener {
    public final MediaSourceList$$ExternalSyntheticLambda0 caller;
    public final zzu eventListener;
    public final BaseMediaSource mediaSource;

    /**
     * Stores the three references as given, with no checks.
     */
    public MediaSourceList$MediaSourceAndListener(BaseMediaSource baseMediaSource, MediaSourceList$$ExternalSyntheticLambda0 caller, zzu eventListener) {
        this.mediaSource = baseMediaSource;
        this.caller = caller;
        this.eventListener = eventListener;
    }
}

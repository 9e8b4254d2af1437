/*
 * Reacts to content changes by turning the media stream's volume into a fraction from 0 to 1. Each
 * onChange reads the current and maximum STREAM_MUSIC volume and compares the fraction with the
 * last one stored. Only when they differ does it store the new fraction and walk the active
 * sessions of the shared SessionRegistry. The walk goes through the listener, which must be a
 * ViewTreeScheduler or the cast fails.
 */
package com.iab.omid.library.amazon.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.google.android.gms.internal.ads.zzfbu;
import com.iab.omid.library.amazon.adsession.a;
import com.iab.omid.library.amazon.internal.SessionRegistry;
import com.iab.omid.library.amazon.internal.ViewTreeScheduler;

import java.util.Iterator;
import java.util.Objects;

public final class VolumeObserver extends ContentObserver {

    /**
     * Last fraction seen, starting at 0; comparison is exact, so a first reading of 0 counts as no
     * change.
     */
    public float volumeLevel;

    public final AudioManager audioManager;

    public final zzfbu volumeSink;

    public final VolumeListener listener;

    public VolumeObserver(Handler handler, Context context, zzfbu volumeSink, VolumeListener listener) {
        super(handler);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeSink = volumeSink;
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The sink must be set; a null sink throws on every change.
        Objects.requireNonNull(volumeSink);
        float fVolume = 0;
        // Zero or negative volumes leave 0; for example 7 of 15 gives about 0.467, and a value
        // above the maximum clamps to 1.
        if (maxVolume > 0 && currentVolume > 0) {
            fVolume = (float) currentVolume / (float) maxVolume;
            if (fVolume > 1.0f) {
                fVolume = 1.0f;
            }
        }
        boolean volumeChanged = fVolume != volumeLevel;
        if (volumeChanged) {
            volumeLevel = fVolume;
            ViewTreeScheduler scheduler = (ViewTreeScheduler) listener;
            // The registry is filled in lazily with SessionRegistry.instance the first time a
            // volume change needs it.
            if (scheduler.sessionRegistry == null) {
                scheduler.sessionRegistry = SessionRegistry.instance;
            }
            Iterator<a> iterator = scheduler.sessionRegistry.getActiveSessions().iterator();
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                // An active session ends in a NullPointerException here.
                throw null;
            }
        }
    }
}

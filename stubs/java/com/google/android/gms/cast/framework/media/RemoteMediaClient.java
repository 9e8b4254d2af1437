// Stand-in for the Cast framework's RemoteMediaClient (not served here): the receiver's player.
// A load starts playing (or stays paused without autoplay); play, pause and seek change its
// status, and each change reaches the registered callbacks' onStatusUpdated.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
        public void onQueueStatusUpdated() {}
        public void onPreloadStatusUpdated() {}
        public void onSendingRemoteMediaRequest() {}
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaLoadRequestData loaded;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long position;

    public void registerCallback(Callback callback) { callbacks.add(callback); }

    public void unregisterCallback(Callback callback) { callbacks.remove(callback); }

    public MediaLoadRequestData getLoadedMedia() { return loaded; }

    public boolean hasMediaSession() { return loaded != null; }

    public int getPlayerState() { return playerState; }

    public int getIdleReason() { return idleReason; }

    public boolean isPlaying() { return playerState == MediaStatus.PLAYER_STATE_PLAYING; }

    /**
     * Fixed at the last load or seek in this stub; the framework estimates it from the last status
     * plus the time elapsed while playing.
     */
    public long getApproximateStreamPosition() { return position; }

    public long getStreamDuration() {
        return loaded == null ? 0L : loaded.getMediaInfo().getStreamDuration();
    }

    /**
     * Returns nothing here; the framework's load, play, pause and seek each return a PendingResult
     * for the request.
     */
    public void load(MediaLoadRequestData request) {
        for (Callback c : new ArrayList<>(callbacks)) c.onSendingRemoteMediaRequest();
        loaded = request;
        position = request.getCurrentTime();
        setStatus(Boolean.TRUE.equals(request.getAutoplay()) ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void play() { if (loaded != null) setStatus(MediaStatus.PLAYER_STATE_PLAYING); }

    public void pause() { if (loaded != null) setStatus(MediaStatus.PLAYER_STATE_PAUSED); }

    public void seek(long position) {
        this.position = position;
        setStatus(playerState);
    }

    /** The receiver played the media to its end. */
    public void finished() {
        idleReason = MediaStatus.IDLE_REASON_FINISHED;
        setStatus(MediaStatus.PLAYER_STATE_IDLE);
    }

    private void setStatus(int state) {
        playerState = state;
        if (state != MediaStatus.PLAYER_STATE_IDLE) idleReason = MediaStatus.IDLE_REASON_NONE;
        for (Callback c : new ArrayList<>(callbacks)) c.onStatusUpdated();
    }
}

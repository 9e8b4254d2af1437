// Stand-in for the Cast framework's MediaLoadRequestData (not served here): a load request.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private boolean autoplay = true;
    private long currentTime;
    private double playbackRate = 1.0;

    public MediaInfo getMediaInfo() { return mediaInfo; }
    public Boolean getAutoplay() { return autoplay; }
    public long getCurrentTime() { return currentTime; }
    public double getPlaybackRate() { return playbackRate; }

    public static class Builder {
        private final MediaLoadRequestData data = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo info) { data.mediaInfo = info; return this; }
        /**
         * Null throws on unboxing in this stub; the framework's request keeps autoplay as a
         * nullable Boolean.
         */
        public Builder setAutoplay(Boolean autoplay) { data.autoplay = autoplay; return this; }
        public Builder setCurrentTime(long time) { data.currentTime = time; return this; }
        public Builder setPlaybackRate(double rate) { data.playbackRate = rate; return this; }
        public MediaLoadRequestData build() { return data; }
    }
}

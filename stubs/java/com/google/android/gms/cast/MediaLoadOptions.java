// Stand-in for the Cast framework's MediaLoadOptions (not served here): autoplay and start position.
package com.google.android.gms.cast;

public class MediaLoadOptions {
    private boolean autoplay = true;
    private long playPosition;

    public boolean getAutoplay() { return autoplay; }
    public long getPlayPosition() { return playPosition; }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) { options.autoplay = autoplay; return this; }
        public Builder setPlayPosition(long position) { options.playPosition = position; return this; }
        /**
         * Returns one shared, still-mutable instance; Cast's build returns new objects.
         */
        public MediaLoadOptions build() { return options; }
    }
}

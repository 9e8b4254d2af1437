// Stand-in for AndroidX MediaRouter (not served here): keeps the media session the app ties to
// the cast route.
package androidx.mediarouter.media;

import android.content.Context;

public final class MediaRouter {
    private static MediaRouter instance;
    private Object mediaSession;

    /**
     * Ignores context and thread; AndroidX's requires the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public void setMediaSessionCompat(Object mediaSession) {
        this.mediaSession = mediaSession;
    }

    public Object getMediaSessionCompat() {
        return mediaSession;
    }
}

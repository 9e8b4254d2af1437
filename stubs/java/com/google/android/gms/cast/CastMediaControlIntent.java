// Stand-in for the Cast framework's CastMediaControlIntent (not served here): the id of the
// framework's default media receiver.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";
}

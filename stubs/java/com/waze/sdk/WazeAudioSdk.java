// Stand-in for the Waze audio SDK's entry point (not served here): there is no Waze app to connect
// to, so init keeps what the app hands it (its context, settings and callback) for a run to read.
package com.waze.sdk;

import android.content.Context;

public class WazeAudioSdk {
    private static WazeAudioSdk last;

    public final Context context;
    public final WazeAudioSdkSettings settings;
    public final WazeSdkCallback callback;

    private WazeAudioSdk(Context context, WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        this.context = context;
        this.settings = settings;
        this.callback = callback;
    }

    public static synchronized WazeAudioSdk init(Context context, WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        last = new WazeAudioSdk(context, settings, callback);
        return last;
    }

    /** The SDK the app set up last; null before any init. */
    public static synchronized WazeAudioSdk last() {
        return last;
    }
}

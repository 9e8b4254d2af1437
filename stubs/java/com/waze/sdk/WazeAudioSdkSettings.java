// Stand-in for the Waze audio SDK's settings (not served here): the intent Waze's "open me" button
// sends to bring the app back.
package com.waze.sdk;

import android.app.PendingIntent;

public class WazeAudioSdkSettings {
    public final PendingIntent openMeIntent;

    private WazeAudioSdkSettings(PendingIntent openMeIntent) {
        this.openMeIntent = openMeIntent;
    }

    public static class Builder {
        private PendingIntent openMeIntent;

        public Builder setOpenMeIntent(PendingIntent intent) {
            openMeIntent = intent;
            return this;
        }

        public WazeAudioSdkSettings build() {
            return new WazeAudioSdkSettings(openMeIntent);
        }
    }
}

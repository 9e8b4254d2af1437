// Stand-in for the Waze audio SDK's connection callback (not served here): what the app hears when
// Waze connects to or leaves its player.
package com.waze.sdk;

public interface WazeSdkCallback {
    void onConnected();

    void onDisconnected(int reasonCode);
}

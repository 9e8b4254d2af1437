// Stand-in for the Cast framework's Cast (not served here): the callback for messages a receiver
// sends on a namespace.
package com.google.android.gms.cast;

public final class Cast {
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}

// Stand-in for the Cast framework's CastSession (not served here). Messages the app sends on a
// namespace are kept in sentMessages (what the receiver got); receiverSends(namespace, message)
// delivers a receiver's message to the callback the app set for that namespace.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CastSession extends Session {
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();
    public final List<String[]> sentMessages = new ArrayList<>();

    CastSession(CastDevice device, String sessionId) {
        super(sessionId);
        this.device = device;
    }

    public CastDevice getCastDevice() { return device; }

    public RemoteMediaClient getRemoteMediaClient() { return remoteMediaClient; }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        if (!isConnected()) throw new IllegalStateException("Not connected to a device");
        callbacks.put(namespace, callback);
    }

    /**
     * Returns nothing here and only records the message, while the framework's sendMessage returns
     * a PendingResult carrying the send's status.
     */
    public void sendMessage(String namespace, String message) {
        if (!isConnected()) throw new IllegalStateException("Not connected to a device");
        sentMessages.add(new String[] {namespace, message});
    }

    /** The receiver sends a message on the namespace. */
    public void receiverSends(String namespace, String message) {
        Cast.MessageReceivedCallback callback = callbacks.get(namespace);
        if (callback != null) callback.onMessageReceived(device, namespace, message);
    }
}

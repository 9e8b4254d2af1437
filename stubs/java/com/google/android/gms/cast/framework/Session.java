// Stand-in for the Cast framework's Session (not served here): a connection to a receiver.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    boolean connected;

    protected Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() { return sessionId; }

    public boolean isConnected() { return connected; }
}

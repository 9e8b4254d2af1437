/*
 * Single shared subclass of AppVisibilityMonitor whose hooks look at the sessions kept in
 * SessionRegistry.instance. Coming to the foreground checks the pending sessions, and going to the
 * background checks the active ones. With both lists empty, the hooks do nothing.
 */
package com.iab.omid.library.amazon.internal;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.Objects;

public final class ForegroundNotifier extends AppVisibilityMonitor {
    /**
     * Created once when the class loads and shared by every caller.
     */
    @SuppressLint("StaticFieldLeak")
    public static ForegroundNotifier instance = new ForegroundNotifier();

    @Override
    public final void onForeground() {
        Iterator<com.iab.omid.library.amazon.adsession.a> iterator = SessionRegistry.instance.getPendingSessions().iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next());
            // A pending session ends in a NullPointerException here.
            throw null;
        }
    }

    @Override
    public final void onBackground() {
        Iterator<com.iab.omid.library.amazon.adsession.a> iterator = SessionRegistry.instance.getActiveSessions().iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next());
            // An active session ends in a NullPointerException here.
            throw null;
        }
    }
}

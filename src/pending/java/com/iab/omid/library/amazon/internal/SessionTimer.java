/*
 * Listens for app visibility and stamps the moment the app turns visible. Only a hidden-to-visible
 * transition does work. It takes the current time and keeps it as timerStart when no earlier stamp
 * exists or the time has moved forward. If isActive is set, it then looks at the active sessions
 * in SessionRegistry.instance.
 */
package com.iab.omid.library.amazon.internal;

import com.iab.omid.library.amazon.utils.f;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

public final class SessionTimer implements AppVisibilityMonitor.VisibilityListener {
    public static SessionTimer instance = new SessionTimer(new AppVisibilityMonitor());
    public boolean isActive;
    public boolean visible;
    public Date timerStart;
    public f clock = new f();

    @Override
    public final void onVisibilityChanged(final boolean isVisible) {
        if (!visible && isVisible) {
            Objects.requireNonNull(clock);
            final Date current = new Date();
            Date last = timerStart;
            // A clock that stepped back leaves the older stamp in place and skips the session
            // step.
            if (last == null || current.after(last)) {
                this.timerStart = current;
                if (isActive) {
                    Iterator<com.iab.omid.library.amazon.adsession.a> iterator = SessionRegistry.instance.getActiveSessions().iterator();
                    if (iterator.hasNext()) {
                        Objects.requireNonNull(iterator.next());
                        Date start = timerStart;
                        if (start != null) {
                            Date copy = (Date) start.clone();
                        }
                        // An active session ends in a NullPointerException here.
                        throw null;
                    }
                }
            }
        }
        // Stored last so the next call's transition check compares against this call's value.
        visible = isVisible;
    }

    public SessionTimer(final AppVisibilityMonitor monitor) {
        this.appVisibilityMonitor = monitor;
    }

    public AppVisibilityMonitor appVisibilityMonitor;
}

/*
 * Process-wide holder of two lists of sessions, pending and active, read by the visibility, volume
 * and view-walking code.
 */
package com.iab.omid.library.amazon.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();

    public final ArrayList<com.iab.omid.library.amazon.adsession.a> pendingSessions = new ArrayList<>();

    public final ArrayList<com.iab.omid.library.amazon.adsession.a> activeSessions = new ArrayList<>();

    /**
     * Returns a read-only view backed by the list, so later changes show through and adding
     * through it throws UnsupportedOperationException.
     */
    public final Collection<com.iab.omid.library.amazon.adsession.a> getPendingSessions() {
        return Collections.unmodifiableCollection(pendingSessions);
    }

    public final Collection<com.iab.omid.library.amazon.adsession.a> getActiveSessions() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}

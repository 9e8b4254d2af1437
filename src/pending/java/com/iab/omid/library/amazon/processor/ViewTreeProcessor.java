/*
 * Processes the root level of the tree walk. Its state method ignores the view and returns an
 * all-zero rectangle plus a noOutputDevice flag derived from the device's UI mode. Its child
 * method collects root views from the active sessions in SessionRegistry.instance. It hands each
 * root to the TreeWalker with the wrapped child processor, which handles everything below the
 * roots.
 */
package com.iab.omid.library.amazon.processor;

import android.view.View;

import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingSharedUtility;

import com.iab.omid.library.amazon.internal.SessionRegistry;
import com.iab.omid.library.amazon.utils.c$a;
import com.iab.omid.library.amazon.utils.e;
import com.iab.omid.library.amazon.walking.TreeWalker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.UnsignedKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewTreeProcessor implements a {
    /**
     * Processor used for every root view; CallbackPair passes a ViewPositionProcessor.
     */
    public final a childProcessor;

    public ViewTreeProcessor(final a childProcessor) {
        this.childProcessor = childProcessor;
    }

    @Override
    public final JSONObject a(final View view) {
        final JSONObject result = com.iab.omid.library.amazon.utils.c.a(0, 0, 0, 0);
        boolean noOutputDevice = false;
        final int currentModeType = com.iab.omid.library.amazon.utils.a.a.getCurrentModeType();
        // UI mode 1 is a normal device, 4 a television
        final int outputDeviceStatus = (currentModeType != 1 ? currentModeType != 4 ? 3 : 1 : 2) == 1 ? e.a : 2;
        switch (c$a.a[AnimationEndReason$EnumUnboxingSharedUtility.ordinal(outputDeviceStatus)]) {
            // Only a table entry of 1 sets the flag; every other status leaves it false.
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }

        try {
            result.put("noOutputDevice", noOutputDevice);
        } catch (final JSONException exception) {
            // A failed put is logged, and the object is returned without the flag.
            UnsignedKt.a("Error with setting output device status", exception);
        }

        return result;
    }

    @Override
    public final void a(final View view, final JSONObject jsonObject, final a.ChildWalker walker, final boolean zIndex, final boolean isRootOfWebView) {
        final ArrayList<View> rootViews = new ArrayList<>();
        final SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            final Collection<com.iab.omid.library.amazon.adsession.a> sessions = registry.getActiveSessions();
            final int capacity = sessions.size() * 2 + 3;
            new IdentityHashMap<>(capacity);
            final Iterator<com.iab.omid.library.amazon.adsession.a> iterator = sessions.iterator();
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                // An active session ends in a NullPointerException here.
                throw null;
            }
        }

        // With no active sessions the list stays empty and nothing is walked.
        for (final View rootView : rootViews) {
            ((TreeWalker) walker).a(rootView, this.childProcessor, jsonObject, isRootOfWebView);
        }
    }
}

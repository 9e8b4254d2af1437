package org.peltalia.util;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

/**
 * Wrapper for analytics tracking (the members the detail sheet's play button uses).
 */
public final class Tracking {

    /**
     * Supplies the key/value pairs that injectAnalyticsPairs copies into an event bundle, with
     * each value cut to 100 characters.
     */
    public interface IAnalyticsInjector {
        Pair<String, String>[] getContextTrackingParameters();
    }

    public static Tracking mTracking;

    /**
     * Creates the instance on first use. Once it exists, the Context passed on later calls is
     * ignored.
     */
    public static Tracking instance(Context app) {
        if (mTracking == null) {
            mTracking = new Tracking();
        }
        return mTracking;
    }

    public final void injectAnalyticsPairs(IAnalyticsInjector adStreamLayout, Bundle toEvent) {
        Pair<String, String> pair[] = adStreamLayout.getContextTrackingParameters();
        for (Pair<String, String> p: pair) {
            toEvent.putString(p.first, truncateValue(p.second, true));
        }
    }

    public final String truncateValue(String value, boolean fromBeginning) {
        // Null and values of up to 100 characters are returned unchanged. With fromBeginning
        // false, a 150-character value keeps its last 100 characters, indices 50 to 149.
        if (value != null && value.length() > 100) {
            if (fromBeginning) {
                value = value.substring(0, 99);
            } else {
                value = value.substring(value.length() - 100);
            }
        }
        return value;
    }
}

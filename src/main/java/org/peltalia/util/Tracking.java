package org.peltalia.util;

import static org.peltalia.one.di.AppGraphKt.appGraph;

import android.content.Context;
import android.os.Bundle;

/**
 * Wrapper for analytics tracking and crash reporting.
 */
public final class Tracking {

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

    public final void trackApiError(String endpoint, int httpCode) {
        Bundle errorParams = new Bundle();
        // The same endpoint is logged twice so that both its start and its tail survive when it is
        // longer than 100 characters.
        errorParams.putString("endpoint_start", truncateValue(endpoint, true));
        errorParams.putString("endpoint_tail", truncateValue(endpoint, false));
        errorParams.putInt("http_status_code", httpCode);
        appGraph().getAnalytics().event("api_failure", errorParams);
    }

    // Shortens values longer than 100 characters, keeping either the start or the end.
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

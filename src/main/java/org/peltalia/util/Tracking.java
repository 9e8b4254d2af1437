/*
 * Collects app analytics through the analytics object from appGraph() and crash logs through its
 * crash reporter. The constructor reads flags from shared preferences and resources once and sets
 * them as user properties. instance() keeps one lazily built Tracking in the static mTracking
 * field. Most event methods build a Bundle, cap long string values with truncateValue and send it
 * under a fixed event name. logException is static and needs no instance.
 */
package org.peltalia.util;

import static org.peltalia.one.di.AppGraphKt.appGraph;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.Map;

import org.peltalia.core.R;
import org.peltalia.one.analytics.data.InteractionCtx;
import org.peltalia.one.di.Analytics;
import org.peltalia.one.di.AnalyticsInstance;

/**
 * Wrapper for analytics tracking and crash reporting.
 */
public final class Tracking {

    /**
     * Lets a caller supply its own key/value pairs, which injectAnalyticsPairs copies into an
     * event bundle.
     */
    public interface IAnalyticsInjector {
        Pair<String, String>[] getContextTrackingParameters();
    }

    /**
     * Reads the wearable, cast and campaign values from the app's shared preferences file, opened
     * with MODE_MULTI_PROCESS, and sets them as analytics user properties. Missing flags default
     * to false and missing campaign values to null.
     */
    public Tracking(Context con) {
        super();
        Analytics analytics = appGraph().getAnalytics();
        boolean hasWearable = con.getApplicationContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getBoolean("Has_Wearable", false);
        boolean autoPlay = PreferenceUtils.getIsAutoPlay(con);
        // True only when the listen-later download preference equals 3; any other value reports
        // false.
        analytics.setUserProperty("download_preference", PreferenceUtils.getListenLaterDownloadPreference(con) == 3);
        analytics.setUserProperty("wearable_available", hasWearable);
        analytics.setUserProperty("autoplay_enabled", autoPlay);
        analytics.setUserProperty("utm_campaign", con.getApplicationContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getString("utm_campaign", null));
        analytics.setUserProperty("utm_source", con.getApplicationContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getString("utm_source", null));
        analytics.setUserProperty("utm_medium", con.getApplicationContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getString("utm_medium", null));

        // The theme comes from the isLightTheme boolean resource of this context, not from a saved
        // setting.
        if (con.getResources().getBoolean(R.bool.isLightTheme)) {
            analytics.setUserProperty("app_theme", "light");
        } else {
            analytics.setUserProperty("app_theme", "dark");
        }

        // Cast availability is reported through hasCastAvailable instead of setUserProperty.
        boolean hasCast = con.getApplicationContext().getSharedPreferences("NPROnePreferences", Context.MODE_MULTI_PROCESS).getBoolean("Has_Cast", false);
        analytics.hasCastAvailable(hasCast);
    }

    /**
     * Shared instance created by instance(); it is public, so other code can also read or replace
     * it.
     */
    public static Tracking mTracking;

    /**
     * Builds the instance on the first call only. Later calls return the same object and ignore
     * their context, so the user properties reflect the state at first use.
     */
    public static Tracking instance(Context app) {
        if (mTracking == null) {
            mTracking = new Tracking(app);
        }
        return mTracking;
    }

    /**
     * Prints the stack trace locally only when e is non-null, but always passes both extraInfo and
     * e to the crash reporter.
     */
    public static void logException(String extraInfo, Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        appGraph().getCrashReporter().log(extraInfo);
        appGraph().getCrashReporter().logException(e);
    }

    /**
     * The topic id and deeplink keep their last 100 characters, while title, body and type keep
     * their beginning, because truncateValue's second argument picks which end survives.
     */
    public final Bundle constructFCMTopicBundle(String topicId, String gcmTitle, String gcmBody, String gcmDeeplink, String gcmType) {
        Bundle topicBundle = new Bundle();

        topicBundle.putString("topic_id", truncateValue(topicId, false));
        topicBundle.putString("topic_title", truncateValue(gcmTitle, true));
        topicBundle.putString("body", truncateValue(gcmBody, true));
        topicBundle.putString("deeplink", truncateValue(gcmDeeplink, false));
        topicBundle.putString("type", truncateValue(gcmType, true));

        return topicBundle;
    }

    /**
     * Sends one 'developer' event whose single parameter is named by metricName, so each metric
     * appears under its own key.
     */
    public final void developer(String metricName, String errorLabel) {
        Bundle params = new Bundle();
        params.putString(metricName, errorLabel);
        appGraph().getAnalytics().event("developer", params);
    }

    /**
     * Each pair's value is cut from the start by truncateValue. Keys are used as given, and a
     * repeated key overwrites the earlier value in the bundle.
     */
    public final void injectAnalyticsPairs(IAnalyticsInjector adStreamLayout, Bundle toEvent) {
        Pair<String, String> pair[] = adStreamLayout.getContextTrackingParameters();
        for (Pair<String, String> p: pair) {
            toEvent.putString(p.first, truncateValue(p.second, true));
        }
    }

    /**
     * Prefixes the metric with 'MediaSessionCompat_' and passes the message through fbEvent before
     * reporting it as a developer event.
     */
    public final void lockscreenBitmapException(String metricName, String exceptionMsg) {
        developer("MediaSessionCompat_" + metricName, AnalyticsInstance.INSTANCE.fbEvent(exceptionMsg, true));
    }

    /**
     * Copies every map entry into the bundle without truncation. Spaces in the event name become
     * underscores, so 'search result tap' is sent as 'search_result_tap'.
     */
    public final void logSearchEvent(String searchEventType, Map<String, String> eventBundle) {
        Bundle searchParams = new Bundle();
        for (Map.Entry<String, String> entry: eventBundle.entrySet()) {
            searchParams.putString(entry.getKey(), entry.getValue());
        }
        appGraph().getAnalytics().event(searchEventType.replace(" ", "_"), searchParams);
    }

    /**
     * The endpoint is sent twice, cut from each end, so a long URL keeps both its start and its
     * tail. An endpoint of 100 characters or fewer appears whole in both parameters.
     */
    public final void trackApiError(String endpoint, int httpCode) {
        Bundle errorParams = new Bundle();
        errorParams.putString("endpoint_start", truncateValue(endpoint, true));
        errorParams.putString("endpoint_tail", truncateValue(endpoint, false));
        errorParams.putInt("http_status_code", httpCode);
        appGraph().getAnalytics().event("api_failure", errorParams);
    }

    /**
     * All parameters come from the injector; nothing else is added to the event.
     */
    public final void trackDonateLink(IAnalyticsInjector donateLink) {
        Bundle donateParams = new Bundle();
        injectAnalyticsPairs(donateLink, donateParams);
        appGraph().getAnalytics().event("donate_external_link", donateParams);
    }

    public final void trackNotificationDialogAction(String userResponse) {
        Bundle notificationParams = new Bundle();
        notificationParams.putString("action_taken", userResponse);
        appGraph().getAnalytics().event("notifications_modal_actions", notificationParams);
    }

    /**
     * The story id and title are not truncated, and context is sent through toString().
     */
    public final void trackPlaylistDelete(String storyId, String storyName, Boolean isPlaylistAudio, InteractionCtx context) {
        Bundle deleteParams = new Bundle();
        deleteParams.putString("story_id", storyId);
        deleteParams.putString("story_title", storyName);
        deleteParams.putBoolean("is_podcast", isPlaylistAudio);
        deleteParams.putString("context", context.toString());
        appGraph().getAnalytics().event("playlist_delete", deleteParams);
    }

    /**
     * The origin text is cut from the start.
     */
    public final void trackViewNotificationPreferences(String originMetaData) {
        Bundle prefParams = new Bundle();
        prefParams.putString("source", truncateValue(originMetaData, true));
        appGraph().getAnalytics().event("view_notif_settings", prefParams);
    }

    public final void trackViewPlaylist(String viewTrigger) {
        Bundle playlistParams = new Bundle();
        playlistParams.putString("context", viewTrigger);
        appGraph().getAnalytics().event("view_playlist", playlistParams);
    }

    public final void transportControl(String transportCommand) {
        Bundle transportParams = new Bundle();
        transportParams.putString("control_command", truncateValue(transportCommand, true));
        appGraph().getAnalytics().event("transport_control", transportParams);
    }

    // Shortens values longer than 100 characters, keeping either the start or the end.
    public final String truncateValue(String value, boolean fromBeginning) {
        // Null, and values of at most 100 characters, pass through unchanged. Example: a
        // 150-character value kept from the end becomes substring(50), its last 100 characters.
        if (value != null && value.length() > 100) {
            if (fromBeginning) {
                value = value.substring(0, 99);
            } else {
                value = value.substring(value.length() - 100);
            }
        }
        return value;
    }

    /**
     * Modifies the given bundle in place and returns it, so the result can be chained into
     * trackFCMActionTaken.
     */
    public final Bundle attachNotificationAction(Bundle params, String action) {
        params.putString("action_taken", truncateValue(action, true));
        return params;
    }

    public final void loadFail(String id) {
        developer("fail_to_load", AnalyticsInstance.INSTANCE.fbEvent(id, true));
    }

    /**
     * Sends the bundle as given, without adding or truncating anything.
     */
    public final void trackFCMActionTaken(Bundle params) {
        appGraph().getAnalytics().event("push_action", params);
    }
}

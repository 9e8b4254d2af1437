/*
 * Handles intents one at a time on a worker thread, in a mode chosen by the extras. With
 * KEY_REGISTER it fetches a token and subscribes to the breaking-news topic when the alert setting
 * is ON. On API 26 and above it also creates the "breaking_news" channel that
 * NPRGcmListeningService posts to. With KEY_TOPIC it schedules a one-off NPRGcmSubscribeTask or
 * NPRGcmUnsubscribeTask carrying the topic in its tag, so the network call runs later when the
 * task fires.
 */
package org.peltalia.android.news.gcm;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.peltalia.android.news.Constants;
import org.peltalia.android.news.R;
import org.peltalia.android.news.gcm.tasks.NPRGcmSubscribeTask;
import org.peltalia.android.news.gcm.tasks.NPRGcmUnsubscribeTask;

/**
 * Requests a token to register to GCM Topics for breaking news notifications,
 * and schedules tasks to subscribe or unsubscribe to a topic.
 */
public class NPRGcmSubscriptionService extends IntentService {

    private static final String TAG = NPRGcmSubscriptionService.class.getName();
    public static final String KEY_SUBSCRIBING = "KeySubscribing";
    public static final String KEY_TOPIC = "KeyTopic";
    public static final String KEY_REGISTER = "KeyRegister";

    public NPRGcmSubscriptionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // KEY_REGISTER takes precedence when both keys are present; only its presence is
            // checked, not its value.
            if (intent.hasExtra(KEY_REGISTER)) {
                try {
                  InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                  // An IOException here skips both the topic subscription and the channel setup.
                  String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                      GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                  Log.i(TAG, "GCM Registration Token: " + token);
                  SharedPreferences prefs = getSharedPreferences("settings_storage",
                      Context.MODE_PRIVATE);
                  String value = prefs.getString("setting_news_alert",
                      Constants.NEWS_ALERT.OFF.name());
                  // Compares against the enum name as a string; with no stored value the OFF
                  // default leaves the device unsubscribed.
                  if (value.equals(Constants.NEWS_ALERT.ON.name())) {
                    GcmPubSub pubSub = GcmPubSub.getInstance(getApplicationContext());
                    // The full topic name is the listener prefix plus the fixed name:
                    // "/topics/prod_breakingnews".
                    pubSub.subscribe(token,
                        String.format("%sprod_breakingnews", NPRGcmListeningService.PREFIX_TOPICS),
                        null);
                  }

                  // Channels exist only from API 26, and NotificationChannel cannot be used below
                  // that level.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The id of the channel.
                    String id = "breaking_news";
                    // The user-visible name of the channel.
                    CharSequence name = "Breaking News";
                    // The user-visible description of the channel.
                    String description = "News";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel =
                        new NotificationChannel(id, name, importance);
                    // Configure the notification channel.
                    mChannel.setDescription(description);
                    mChannel.enableLights(true);
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.
                    mChannel.setLightColor(Color.RED);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(mChannel);
                  }

                } catch (IOException e) {
                  Log.d(TAG, "Failed to complete token refresh", e);
                }
            } else if (intent.hasExtra(KEY_TOPIC)) {
                String topic = intent.getStringExtra(KEY_TOPIC);
                // A missing flag defaults to true, so an intent with only a topic subscribes.
                boolean subscribing = intent.getBooleanExtra(KEY_SUBSCRIBING, true);
                Class service = subscribing ? NPRGcmSubscribeTask.class : NPRGcmUnsubscribeTask.class;

                Log.i(TAG, "Creating Oneoff Task to " +
                      (subscribing ? "subscribe " : "unsubscribe ") + "to topic " + topic);
                // The task services receive only TaskParams, so the topic travels as the tag. With
                // update-current set, a new task with the same tag for the same service replaces
                // one still pending. The task may run from right away up to 30 seconds later.
                OneoffTask task = new OneoffTask.Builder()
                        .setService(service)
                        .setExecutionWindow(0L, 30L)
                        .setRequiredNetwork(0)
                        .setTag(topic)
                        .setUpdateCurrent(true)
                        .build();
                GcmNetworkManager.getInstance(this).schedule(task);
            } else {
                // An intent with neither key does nothing beyond this log line.
                Log.e(TAG, "No topic key found, unable to subscribe");
            }
        }
    }
}

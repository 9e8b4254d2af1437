/*
 * Receives incoming GCM messages and turns them into a system notification that opens
 * NewsStoryActivity for one story. onMessageReceived first checks the news-alert setting through
 * allowNotifications. It then reads the title, body and story id from one of two message shapes:
 * topic messages keep them in a nested "notification" bundle, and direct messages keep them at the
 * top level. Both paths end in showNotification, which wraps the story id in a PendingIntent and
 * posts the notification.
 */
package org.peltalia.android.news.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import org.peltalia.android.news.Constants;
import org.peltalia.android.news.NewsStoryActivity;
import org.peltalia.android.news.R;

public class NPRGcmListeningService extends GcmListenerService {

	private static final String TAG = NPRGcmListeningService.class.getName();
	/**
	 * Every notification is posted under this one id, so a new message replaces the one still
	 * showing instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Key for the action field in a direct message
	 */
	private final static String KEY_ACTION = "action";

	/**
	 * Marks topic senders; other classes here build full topic names by appending to it, e.g.
	 * "/topics/" + "prod_breakingnews".
	 */
	public final static String PREFIX_TOPICS = "/topics/";

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender or TOPIC.
	 * @param data Data bundle containing message data as key/value pairs.
	 **/
	@Override
	public void onMessageReceived(String from, Bundle data) {
		super.onMessageReceived(from, data);
		Log.e(TAG, "Message received from " + from);
		// The setting is checked before any parsing, so with alerts off no message of either shape
		// reaches showNotification.
		if (!allowNotifications()) {
			Log.e(TAG, "GCM notifications disabled. Did not show message received from "+ from);
			return;
		}
		if (from != null && from.startsWith(PREFIX_TOPICS)) {
			Log.i(TAG, "GCM topic message received. Topic: " + getTopic(from) + " Data:\n" +
					data.toString());
			Bundle notification = data.getBundle("notification");
			if (notification != null) {
				String title = notification.getString("title");
				String body = notification.getString("body");
				String storyId = data.getString("primaryStoryId");
				showNotification(title, body, storyId);
			}
		}
		else {
			if (data != null) {
				Log.i(TAG, "GCM direct message received. Data:\n" + data.toString());
				// The action key only marks a direct message as showable; its value is never read.
				if (data.containsKey(KEY_ACTION)) {
					String title = data.getString("title");
					String body = data.getString("subject");
					String storyId = data.getString("primaryStoryId");
					showNotification(title, body, storyId);
				} else {
					Log.e(TAG, "Didn't have keys action / mediaID");
				}
			}
		}
	}

	private static String getTopic(String from) {
		// Strips the prefix, so "/topics/prod_breakingnews" yields "prod_breakingnews"; the caller
		// has already checked startsWith.
		return from.substring(PREFIX_TOPICS.length(), from.length());
	}

	/**
	 * Creates a Notification with the provided information.
	 *
	 * @param title Notification title.
	 * @param body Notification body text.
	 * @param storyId ID of the story the Notification will open.
	 */
	private void showNotification(String title, String body, String storyId) {
		// If the title, body or story id is missing, the message is dropped and nothing is posted.
		if (title == null || body == null || storyId == null) {
			return;
		}
		Intent notificationIntent = new Intent(this, NewsStoryActivity.class);
		notificationIntent.setAction(Intent.ACTION_VIEW);
		notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("primaryStoryId", storyId);
		// Request code 0 with FLAG_CANCEL_CURRENT makes each notification cancel the earlier
		// PendingIntent, so only the latest story id can be opened.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification not;
		// From API 26 a notification needs a channel; "breaking_news" is the channel that
		// NPRGcmSubscriptionService creates.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			not = new Notification.Builder(this, "breaking_news")
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setContentText(body)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.setOngoing(false)
					.build();
		} else {
			 not = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setContentText(body)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.setOngoing(false)
					.build();
		}
		mNotificationManager.notify(NOTIFICATION_ID, not);
	}

	private boolean allowNotifications() {
		// Same file and key that NPRGcmSubscriptionService reads; a missing value defaults to OFF.
		SharedPreferences prefs = getSharedPreferences("settings_storage", MODE_PRIVATE);
		String value = prefs.getString("setting_news_alert", Constants.NEWS_ALERT.OFF.name());
		Constants.NEWS_ALERT newsAlert = Constants.NEWS_ALERT.valueOf(value);
		return (newsAlert == Constants.NEWS_ALERT.ON);
	}
}

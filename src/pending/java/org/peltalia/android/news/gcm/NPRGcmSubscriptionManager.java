/*
 * Static helpers that start NPRGcmSubscriptionService with a topic and a subscribing flag. The
 * service schedules the network-bound task, so both methods return at once.
 */
package org.peltalia.android.news.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Manager Class that launches tasks to subscribe and unsubscribe to Topics.
 * These tasks wait for a Network connection.
 */
public class NPRGcmSubscriptionManager {

  private static final String TAG = NPRGcmSubscriptionManager.class.getName();

  public static void subscribeTopic(Context context, String topic) {
    Intent subscribeIntent = new Intent(context, NPRGcmSubscriptionService.class);
    subscribeIntent.putExtra(NPRGcmSubscriptionService.KEY_TOPIC, topic);
    subscribeIntent.putExtra(NPRGcmSubscriptionService.KEY_SUBSCRIBING, true);
    context.startService(subscribeIntent);
  }

  public static void unsubscribeTopic(Context context, String topic) {
    Intent unsubscribeIntent = new Intent(context, NPRGcmSubscriptionService.class);
    unsubscribeIntent.putExtra(NPRGcmSubscriptionService.KEY_TOPIC, topic);
    // The explicit false is what selects the unsubscribe task, since the service treats a missing
    // flag as subscribe.
    unsubscribeIntent.putExtra(NPRGcmSubscriptionService.KEY_SUBSCRIBING, false);
    context.startService(unsubscribeIntent);
  }
}

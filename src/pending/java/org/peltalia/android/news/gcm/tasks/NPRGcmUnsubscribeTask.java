/*
 * Runs when GcmNetworkManager fires a one-off unsubscribe task from NPRGcmSubscriptionService. It
 * takes the topic from the tag, gets a token through NPRGcmManager and unsubscribes that token
 * from "/topics/" plus the topic.
 */
package org.peltalia.android.news.gcm.tasks;

import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.IOException;

import org.peltalia.android.news.gcm.NPRGcmListeningService;
import org.peltalia.android.news.gcm.NPRGcmManager;

/**
 * Unsubscribes from a GCM Topic when a Network is available.
 * Triggered by an action from the NPRGcmSubscriptionService.
 */
public class NPRGcmUnsubscribeTask extends GcmTaskService {

    private static final String TAG = NPRGcmUnsubscribeTask.class.getName();

    @Override
    public int onRunTask(TaskParams taskParams) {
        int result;
        String topic = taskParams.getTag();
        try {
          GcmPubSub pubSub = GcmPubSub.getInstance(getApplicationContext());
          // The token fetch and the unsubscribe call share one try block, so a failure in either
          // is handled the same way.
          String token = NPRGcmManager.GetInstance(getApplicationContext()).getRegistrationId();
          pubSub.unsubscribe(token, NPRGcmListeningService.PREFIX_TOPICS + topic);
          Log.i(TAG, "Unsubscribed to GCM topic: " + topic);
          result = GcmNetworkManager.RESULT_SUCCESS;
        } catch (IOException e) {
          e.printStackTrace();
          // A network or token failure reschedules the task instead of dropping the request; only
          // a completed call returns RESULT_SUCCESS.
          result = GcmNetworkManager.RESULT_RESCHEDULE;
        }
        return result;

    }
}

/*
 * Fetches the Instance ID token and hands it to the backend by requesting an expedited manual sync
 * on a given account, with the token and an action code in the sync extras. A "BACKEND_REGISTERED"
 * flag in the "gcm" preferences records a send. sendRegistrationIdToBackend skips repeat calls
 * unless fromService is true. GetInstance lazily creates one shared instance.
 */
package org.peltalia.android.news.gcm;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.peltalia.android.news.R;

public class NPRGcmManager {

	private static final String PREF_BACKEND_REGISTERED = "BACKEND_REGISTERED";
	private static NPRGcmManager mInstance = null;
	private final Context mContext;

	/**
	 * Gets the shared instance, initializes it if needed
	 */
	public static NPRGcmManager GetInstance(Context context) {
		if (mInstance == null) {
			// The first caller's context is kept for the rest of the process; later calls ignore
			// their argument.
			mInstance = new NPRGcmManager(context);
		}
		return mInstance;
	}

	private static final String TAG = "GCM";
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public NPRGcmManager(Context context) {
		mContext = context;
	}


	/**
	 * Retrieves the GCM registration token.
	 * @return the Instance ID token
	 */
	public String getRegistrationId() throws IOException {
		InstanceID instanceID = InstanceID.getInstance(mContext);
		// Uses the sender id from resources and the "GCM" tag as scope.
		return instanceID.getToken(mContext.getString(R.string.gcm_defaultSenderId), NPRGcmManager.TAG, null);
	}

	/**
	 * Sends the registration ID to the backend if it hasn't been sent already, or if forced
	 */
	public void sendRegistrationIdToBackend(boolean fromService, Account account) {
		SharedPreferences prefs = mContext.getSharedPreferences("gcm", Context.MODE_PRIVATE);
		Boolean backendRegistered = prefs.getBoolean(PREF_BACKEND_REGISTERED, false);
		if (backendRegistered && !fromService) {
			return;
		}
		try {
			String iid = getRegistrationId();
			// The flag is written before the sync request, but the action code below uses the
			// value read earlier, so a first send gets 32 and a later forced send gets 31.
			prefs.edit().putBoolean(PREF_BACKEND_REGISTERED, true).apply();
			Bundle settingsBundle = new Bundle();
			settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			// 32 registers for notifications, 31 updates an existing registration
			int action = 32;
			if (backendRegistered) {
				action = 31;
			}
			settingsBundle.putInt("CarbonServiceAction", action);
			settingsBundle.putString("NotificationRegistrationId", iid);
			ContentResolver.requestSync(account,
					"release.org.npr.news.carbonservices.provider", settingsBundle);
			Log.i(TAG, "GCM Instance ID (Registration ID): " + iid);
		} catch (IOException e) {
			Log.w(TAG, "Network unavailable, unable to register with GCM. Will retry later.", e);
			// Clearing the flag on failure lets the next non-forced call try again.
			prefs.edit().putBoolean(PREF_BACKEND_REGISTERED, false).apply();
		}
	}
}

package org.peltalia.android.news.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Listens for changes in Instance ID
 */
public class NPRInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Send the updated Instance ID token to our app's server.
        AccountManager mAccountManager = AccountManager.get(getBaseContext());
        Account[] accounts = mAccountManager.getAccountsByType("org.peltalia");

        // With no "org.peltalia" account, the refreshed token is not sent. Passing true forces the send
        // even when the backend is already marked registered.
        if (accounts.length > 0) {
            // We will be using the first account found for Notifications
            final Account account = accounts[0];
            NPRGcmManager.GetInstance(getApplicationContext()).sendRegistrationIdToBackend(true, account);
        }
    }
}

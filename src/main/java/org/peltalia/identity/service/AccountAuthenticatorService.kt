/*
 * Creates its AccountAuthenticator on the first bind and returns that same authenticator's binder
 * to every later bind.
 */
package org.peltalia.identity.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Serves the app's account type to AccountManager through AccountAuthenticator.
 */
class AccountAuthenticatorService : Service() {
    private val authenticator by lazy { AccountAuthenticator(this) }

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}

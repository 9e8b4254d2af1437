/*
 * Ties the identity service to the device's account store. signIn runs in the view model scope,
 * saves the user's attributes, registers the account when the app graph names one, and only then
 * reports success. signOut removes every account of the app's type and clears the stored user.
 * primaryOrg follows the repository's user flow.
 */
package org.peltalia.one.base.viewmodel

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.identity.data.model.Organization
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.appGraph

/**
 * The signed-in user's account: the primary station is the user's first organization. Signing in
 * adds the user's account to AccountManager under the app's account type, with the access token
 * the server handed over ("org.peltalia.oauth"); signing out removes it.
 */
open class UserAccountViewModel(application: Application) : AndroidViewModel(application) {
    private val userRepo = appGraph().identityAuthGraph.userRepo

    /**
     * Null when there is no user or the user has no organizations; asLiveData collects the flow
     * only while it is observed.
     */
    val primaryOrg: LiveData<Organization?> = userRepo.userFlow.map { it?.organizations?.firstOrNull() }.asLiveData()

    fun signIn(onSignedIn: () -> Unit) {
        viewModelScope.launch {
            val result = IdentityService.signIn()
            // Any other result is dropped: nothing is saved and onSignedIn is not called.
            if (result is Success) {
                val (token, user) = result.data
                userRepo.save(user.attributes)
                // With no account name, the user is still saved and onSignedIn still runs, but no
                // account or token is stored.
                appGraph().accountName?.let {
                    val accounts = AccountManager.get(appGraph().appCtx())
                    val account = Account(it, appGraph().accountType)
                    accounts.addAccountExplicitly(account, null, null)
                    accounts.setAuthToken(account, "org.peltalia.oauth", token)
                }
                onSignedIn()
            }
        }
    }

    fun signOut() {
        val accounts = AccountManager.get(appGraph().appCtx())
        accounts.getAccountsByType(appGraph().accountType).forEach { accounts.removeAccountExplicitly(it) }
        userRepo.save(null)
    }
}

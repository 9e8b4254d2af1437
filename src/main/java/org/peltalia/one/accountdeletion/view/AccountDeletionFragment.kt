/*
 * Runs the account-deletion flow inside a ComposeView. Tapping delete launches
 * IdentityService.deleteAccount in the composition's scope. On Success it removes the app's
 * accounts from AccountManager, clears the saved user and sets deleted, which swaps the screen to
 * its after-deletion state with only a finish button. Any other result sets failed and shows the
 * error header above the screen. Cancel and Finish both pop the back stack.
 */
package org.peltalia.one.accountdeletion.view

import android.accounts.AccountManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.appGraph
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.NPRMaterialTheme
import org.peltalia.theme.R

/**
 * Hosts the account-deletion screen (dest_account_deletion): deletes the account through the
 * identity service, then shows the after-deletion text; a failed call shows the error header.
 */
class AccountDeletionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition and its state are disposed when the fragment's view is destroyed, so
            // a recreated view starts with both flags false.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                var deleted by remember { mutableStateOf(false) }
                var failed by remember { mutableStateOf(false) }
                val scope = rememberCoroutineScope()
                // The trailing Unit gives the lambda the () -> Unit type the button states take,
                // discarding popBackStack's Boolean.
                val close = { findNavController().popBackStack(); Unit }
                Column {
                    if (failed) NPRMaterialTheme(false) { ErrorHeader() }
                    AccountDeletionScreen(
                        primaryButtonState = if (deleted) {
                            PrimaryButtonState(getString(R.string.account_deletion_finish), close)
                        } else {
                            PrimaryButtonState(getString(org.peltalia.R.string.settings_delete_account), {
                                scope.launch {
                                    // A retry after a failure sets failed back to false when it
                                    // succeeds, which hides the header again.
                                    failed = IdentityService.deleteAccount() !is Success
                                    if (!failed) {
                                        // Every account of the app's type is removed, not only the
                                        // signed-in one.
                                        AccountManager.get(requireContext()).run { getAccountsByType(appGraph().accountType).forEach { removeAccountExplicitly(it) } }
                                        appGraph().identityAuthGraph.userRepo.save(null)
                                        deleted = true
                                    }
                                }
                            })
                        },
                        secondaryButtonState = if (deleted) null else SecondaryButtonState(getString(R.string.account_deletion_cancel), close),
                        accountDeleted = deleted,
                    )
                }
            }
        }
}

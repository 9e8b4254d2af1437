/*
 * Supplies the GDPR policy text, version and button labels from constructor values. Declining
 * opens the decline button's URI, if it has one. Approving records the version as an analytics
 * property, reports it to the caller, and then sends it to the identity service in the background.
 */
package org.peltalia.one.gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.HttpException
import org.peltalia.gdpr.GdprPolicyProvider
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.appGraph
import org.peltalia.util.Tracking

class GdprPolicyProviderImpl(
  override val policyText: String,
  override val policyVersion: String,
  private val gdprButtons: GdprButtons,
  private val context: Context
) : GdprPolicyProvider {

  override val agreeButtonText: String
    get() = gdprButtons.agreeButton.text
  override val declineButtonText: String
    get() = gdprButtons.declineButton.text

  /**
   * Each read returns a new lambda, and that lambda does nothing when the decline button has no
   * uri.
   */
  override val declinedAction: () -> Unit
    get() = {
      gdprButtons.declineButton.uri?.let { uri ->
        Intent().apply {
          data = Uri.parse(uri)
          action = Intent.ACTION_VIEW
          // NEW_TASK lets startActivity run from a context that is not an activity.
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
          appGraph().appCtx().startActivity(it)
        }
      }
    }

  override fun setOnPolicyVersionApproved(onSuccess: (String) -> Unit) {
    Tracking.instance(context)
    // Records the approved policy version as an analytics user property.
    appGraph().analytics.setUserProperty("last_approved_gdpr", policyVersion)
    // onSuccess runs before the server update starts, so callers go on whatever that update's
    // outcome.
    onSuccess(policyVersion)
    GlobalScope.launch(Dispatchers.Default) {
      val result = IdentityService.updateGdprPolicy(policyVersion)
      // Only HTTP failures are tracked; other failures pass silently.
      if (result is Failure && result.error is HttpException) {
        Tracking.instance(context).trackApiError("GDPR", 0)
      }
    }
  }
}

/*
 * Decides from remote config whether the user must approve a GDPR policy version, and publishes
 * that as a nullable flag that stays null until first computed. updateGdprCompliance only
 * recomputes the flag. When is_gdpr is on, validateGdprCompliance builds a provider from the
 * config's policy text, version and button settings, stores it in GdprPolicyRepo, and starts
 * GDPRActivity if the stored approved version differs. Approving through the provider reports the
 * version to analytics and sends it to IdentityService on a background coroutine. On success it
 * clears the flag and passes the version to the caller's callback.
 */
package org.peltalia.gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.peltalia.base.data.model.JsonConfig
import org.peltalia.gdpr.view.GDPRActivity
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.GdprGraph
import org.peltalia.one.di.RemoteConfig
import org.peltalia.one.di.appGraph
import org.peltalia.one.gdpr.GdprButtons
import org.peltalia.util.Tracking

class GdprPolicyValidator : GdprGraph {
    /**
     * Null until updateGdprCompliance runs; setOnPolicyVersionApproved also sets it to false after
     * a successful server update.
     */
    val needsGdprValidation = MutableStateFlow<Boolean?>(null)

    /**
     * Read-only view of the same flow, so GdprGraph consumers can observe the flag but not set it
     * through this property.
     */
    override val data: StateFlow<Boolean?> = needsGdprValidation

    override fun updateGdprCompliance(ctx: Context, rc: RemoteConfig) {
        // Validation is needed only when is_gdpr is on and the stored approved version differs
        // from the current one. That version is read from appGraph().rc.
        val needsValidation = rc.booleanValue("is_gdpr") && GdprPolicyRepo.getInstance(ctx).lastApprovedVersion != appGraph().rc.stringValue("gdpr_policy_version")
        Log.d("GDPRDebug", "updateGdprCompliance $needsValidation")
        needsGdprValidation.value = needsValidation
    }

    override fun validateGdprCompliance(context: Context, rc: RemoteConfig) {
        val gdprPolicyText = rc.stringValue("gdpr_policy_text")
        val gdprPolicyVersion = rc.stringValue("gdpr_policy_version")
        val isGdpr = rc.booleanValue("is_gdpr")

        // Decoding runs before the is_gdpr check, so it happens even when GDPR is off.
        val buttons = JsonConfig.unstrict.decodeFromString(GdprButtons.serializer(), rc.stringValue("gdpr_buttons"))

        if (isGdpr) {
            // The getters return locals captured from this call's config, so later config changes
            // do not reach a provider that is already stored.
            val gdprPolicyProvider = object : GdprPolicyProvider {
                override val policyText: String get() = gdprPolicyText

                override val policyVersion: String get() = gdprPolicyVersion

                override val agreeButtonText: String get() = buttons.agreeButton.text

                override val declineButtonText: String get() = buttons.declineButton.text

                override val declinedAction: () -> Unit
                    get() = {
                        val url = buttons.declineButton.uri
                        if (url != null) {
                            // Reached only when the decline button has a uri, which is opened with
                            // ACTION_VIEW from appGraph().appCtx() as a new task.
                            val intent = Intent()
                            intent.data = Uri.parse(url)
                            intent.action = Intent.ACTION_VIEW
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            appGraph().appCtx().startActivity(intent)
                        }
                    }

                override fun setOnPolicyVersionApproved(f: (String) -> Unit) {
                    val tracking = Tracking.instance(context)

                    // This property is set before the server call, so it records the version even
                    // if that call fails.
                    appGraph().analytics.setUserProperty("last_approved_gdpr", gdprPolicyVersion)

                    GlobalScope.launch(Dispatchers.Default) {
                        when (val response = IdentityService.updateGdprPolicy(gdprPolicyVersion)) {
                            is org.peltalia.base.data.repo.remote.Success -> {
                                // Only a Success clears the flag and calls f, and this runs on
                                // Dispatchers.Default, so f is invoked off the main thread.
                                needsGdprValidation.value = false
                                f(gdprPolicyVersion)
                            }
                            is org.peltalia.base.data.repo.remote.Failure -> {
                                val error = response.error
                                // Only HttpException failures are tracked; other errors are
                                // dropped and the flag keeps its current value.
                                when (error) {
                                    is org.peltalia.base.data.repo.remote.HttpException -> {
                                        tracking.trackApiError("GDPR", 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val repo = GdprPolicyRepo.getInstance(context);

            // Example: with approved version 3 and config version 4 the activity opens; with equal
            // versions it does not, yet the provider is still stored below.
            if (gdprPolicyVersion != repo.lastApprovedVersion) {
                val intent = Intent(repo.appCtx, GDPRActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                repo.appCtx.startActivity(intent)
            }
            repo.gdprData = gdprPolicyProvider
        }
    }
}

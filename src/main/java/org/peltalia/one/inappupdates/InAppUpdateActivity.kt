/*
 * Checks Google Play for app updates and forces an immediate update when one is available with
 * priority 4 or higher. onCreate must run first, because it fills both nullable fields. Every use
 * of those fields goes through safe calls, so earlier calls do nothing. onResume restarts an
 * immediate update that is already in progress. checkForAppUpdate, which subclasses call, either
 * finishes the activity, launches the update flow, or hands control to
 * afterInAppUpdateChecksComplete.
 */
package org.peltalia.one.inappupdates

import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

import org.peltalia.one.di.appGraph

/**
 * Subclasses implement afterInAppUpdateChecksComplete. It runs when no forced update applies or
 * the check is canceled or fails, but not when closeOnUpdate finishes the activity.
 */
abstract class InAppUpdateActivity : AppCompatActivity() {

    var appUpdateManager: AppUpdateManager? = null
    var updateFlowResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    abstract fun afterInAppUpdateChecksComplete()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the graph's manager and creates the result launcher.
        appUpdateManager = appGraph().appUpdateManager
        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // done here and not lazily. The callback only logs the result code, so a declined or
        // failed update is not acted on.
        updateFlowResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult ->
            Log.d("InAppUpdateActivity", "Update flow finished with result code ${result.resultCode}")
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. If the user leaves an immediate update flow part way through,
        // Play reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS and the flow is started again when
        // they come back.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    Log.d("InAppUpdateActivity", "Developer trigger update is in progress..triggering an immediate update")
                    updateFlowResultLauncher?.let { launcher ->
                        appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            launcher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                        )
                    }
                }
            }
        }
    }

    fun checkForAppUpdate(closeOnUpdate: Boolean) {
        Log.d("InAppUpdateActivity", "Checking for app updates..")
        // All three listeners are attached to the same update-info task, and only one of success,
        // cancel or failure fires for it.
        appUpdateManager?.appUpdateInfo?.apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { update ->
                Log.d(
                    "InAppUpdateActivity", "available version code: ${update.availableVersionCode()}\n" +
                            "update availability ${update.updateAvailability()}\n" +
                            "update staleness days ${update.clientVersionStalenessDays()}\n" +
                            "update priority ${update.updatePriority()}"
                )
                val updateAvailability = update.updateAvailability()
                val updatePriority = update.updatePriority()
                // An update is forced only when all three conditions hold. For example, an
                // available update with priority 5 and immediate updates allowed is forced. With
                // priority 3 it goes to the else branch and afterInAppUpdateChecksComplete runs.
                if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                    && updatePriority >= 4
                    && update.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("InAppUpdateActivity", "An update is available, isImmediateAllowed = ${update.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)}")

                    Log.d("InAppUpdateActivity", "Handling immediate update")
                    // When closeOnUpdate is true, the activity finishes without starting the flow
                    // and without calling afterInAppUpdateChecksComplete.
                    if(closeOnUpdate) {
                        finish()
                    } else {
                        // If the launcher is null, nothing is launched and
                        // afterInAppUpdateChecksComplete is not called either.
                        updateFlowResultLauncher?.let { launcher ->
                            Log.d("InAppUpdateActivity", "Launching app update screen")
                            // If reading the package info throws for any reason, the analytics
                            // event is still sent, with a null version.
                            try {
                                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                                appGraph().analytics.event(
                                    "forced_update_view",
                                    Bundle().apply { putString("version_upgrading_from", versionName) }
                                )
                            } catch (ex: Exception){
                                appGraph().analytics.event(
                                    "forced_update_view",
                                    Bundle().apply { putString("version_upgrading_from", null) }
                                )
                            }
                            // The update flow starts only after the analytics event has been
                            // recorded.
                            appUpdateManager?.startUpdateFlowForResult(
                                update,
                                launcher,
                                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                            )
                        }
                    }
                } else {
                    Log.d("InAppUpdateActivity", "No update is available")
                    afterInAppUpdateChecksComplete()
                }
            }
            addOnCanceledListener {
                Log.d("InAppUpdateActivity", "Cancelled in-app update checks")
                // Cancellation is treated like having no update, so the subclass continues.
                afterInAppUpdateChecksComplete()
            }
            // A failed check also lets the activity continue as if no update were available.
            addOnFailureListener { ex ->
                Log.d("InAppUpdateActivity", "In-app update checks failed", ex)
                afterInAppUpdateChecksComplete()
            }
        }
    }
}

/*
 * Shows a Material alert dialog in the Dialog style with the new-episode notification title and
 * message. Both buttons only dismiss it, so no choice is recorded.
 */
package org.peltalia.one.notificationprefs.view

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.peltalia.R

class NewEpisodeConfirmationDialogFragment : DialogFragment() {
  companion object {}

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // requireContext throws if the fragment is not attached, so the dialog can only be built while
    // attached.
    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.Dialog)
      .setTitle(resources.getString(R.string.new_episode_notification_dialog_title))
      .setMessage(resources.getString(R.string.new_episode_notification_dialog_message))
      .setPositiveButton(
        resources.getString(R.string.new_episode_dialog_confirm)
      ) { _, _ ->
        dismiss()
      }
      .setNegativeButton(resources.getString(R.string.new_episode_dialog_cancel)) { _, _ ->
        dismiss()
      }
    return builder.create()
  }
}

/*
 * Builds an alert dialog from strings kept in the fragment's arguments. newInstance fills the
 * arguments and onCreateDialog reads them back, so the strings outlive recreation of the fragment.
 * onStart then scales the dialog's window up from zero around the centre of the anchor rectangle.
 */
package org.peltalia.identity.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

/**
 * A dialog with a title, a text and one button that closes it; it grows out of the screen
 * rectangle it was opened from (left, top, right, bottom).
 */
@Suppress("DEPRECATION")
class AnimatedDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        return AlertDialog.Builder(activity)
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_TEXT))
            .setPositiveButton(args.getString(KEY_BUTTON)) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        val args = arguments
        // Without an anchor array, the dialog shows with no animation.
        val anchor = args.getIntArray(KEY_ANCHOR) ?: return
        dialog?.window?.decorView?.let { view ->
            view.pivotX = (anchor[0] + anchor[2]) / 2f
            view.pivotY = (anchor[1] + anchor[3]) / 2f
            // Starting from zero scale, the view grows to full size over 250 ms.
            view.scaleX = 0f
            view.scaleY = 0f
            view.animate().scaleX(1f).scaleY(1f).setDuration(250L).start()
        }
    }

    companion object {
        const val TAG = "AnimatedDialogFragment"
        private const val KEY_TITLE = "title"
        private const val KEY_TEXT = "text"
        private const val KEY_BUTTON = "button"
        private const val KEY_ANCHOR = "anchor"

        @JvmStatic
        fun newInstance(title: String?, text: String?, button: String, left: Int, top: Int, right: Int, bottom: Int): DialogFragment =
            AnimatedDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_TEXT, text)
                    putString(KEY_BUTTON, button)
                    // The bounds go into one array in left, top, right, bottom order, which
                    // onStart reads as indexes 0 to 3.
                    putIntArray(KEY_ANCHOR, intArrayOf(left, top, right, bottom))
                }
            }
    }
}

/*
 * Shows a prompt, described by a PromptBottomSheetViewModel, as a bottom sheet. The caller sets vm
 * and vmType before calling show. onCreateView inflates the layout, hides the image, the title and
 * any button the model leaves null, and wires each present button to run its action and then
 * dismiss. Every dismissal, by button or otherwise, ends by calling the model's dismissedListener.
 */
package org.peltalia.one.base.bottomsheetprompts.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.peltalia.R
import org.peltalia.one.base.bottomsheetprompts.model.PromptButtonState
import org.peltalia.one.base.bottomsheetprompts.viewmodel.PromptBottomSheetViewModel

/**
 * A bottom sheet that shows a prompt's image, title, body and buttons; a button runs its action and
 * closes the sheet.
 */
class PromptBottomSheet<VM : PromptBottomSheetViewModel> : BottomSheetDialogFragment() {
    /**
     * It is not restored when the fragment is recreated, so a recreated sheet finds it null and
     * dismisses itself.
     */
    var vm: VM? = null
    var vmType: Class<VM>? = null

    /**
     * Without a model the sheet uses the superclass theme.
     */
    override fun getTheme(): Int = vm?.theme ?: super.getTheme()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val model = vm ?: return null.also { dismiss() }
        val view = inflater.inflate(R.layout.bottom_sheet_prompt, container, false)
        view.findViewById<ImageView>(R.id.promptImage)!!.apply {
            model.imageDrawable?.let { setImageResource(it) }
            visibility = if (model.imageDrawable == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.promptTitle)!!.apply {
            text = model.title
            visibility = if (model.title == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.promptBody)!!.text = model.body
        bind(view.findViewById(R.id.promptPrimary)!!, model.primaryButtonState)
        bind(view.findViewById(R.id.promptSecondary)!!, model.secondaryButtonState)
        return view
    }

    /**
     * background and textColor are colour resource ids, resolved through the button's context; a
     * null value keeps the layout's own colour.
     */
    private fun bind(button: Button, state: PromptButtonState?) {
        if (state == null) {
            button.visibility = View.GONE
            return
        }
        button.text = state.text
        state.background?.let { button.setBackgroundColor(button.context.getColor(it)) }
        state.textColor?.let { button.setTextColor(button.context.getColor(it)) }
        // The action runs first, then dismiss, which in turn reaches onDismiss and the
        // dismissedListener.
        button.setOnClickListener {
            state.onClick()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        vm?.dismissedListener?.invoke()
    }

    fun show(manager: FragmentManager) = show(manager, "PromptBottomSheet")
}

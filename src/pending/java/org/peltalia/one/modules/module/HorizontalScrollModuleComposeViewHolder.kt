package org.peltalia.one.modules.module

import android.view.View
import androidx.compose.ui.platform.ComposeView
import org.peltalia.R
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder
import org.peltalia.theme.NPRTheme

class HorizontalScrollModuleComposeViewHolder(
    val view: View
) : NPRViewHolder(view) {

    /**
     * Items of any other type are ignored, leaving whatever content the view showed before.
     */
    override fun bind(nprItemVM: NPRItemVM) {
        if (nprItemVM is HorizontalScrollVM) {
            // The bound layout must contain a ComposeView with this id; otherwise the lookup
            // yields null and setContent throws.
            val composeView = view.findViewById<ComposeView>(R.id.composeView)
            // Replaces any earlier composition, so a recycled holder shows only the current row.
            composeView.setContent {
                NPRTheme {
                    HorizontalScrollableComposable(
                        horizontalScrollModuleVM = nprItemVM
                    )
                }
            }
        }
    }
}

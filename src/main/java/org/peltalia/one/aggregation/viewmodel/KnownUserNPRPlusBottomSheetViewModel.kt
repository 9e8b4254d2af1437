/*
 * Supplies fixed content for a promotional bottom sheet through PromptBottomSheetViewModel. Its
 * strings are read from the given Application once, at construction, and the single button's click
 * runs the navigation callback supplied by the caller.
 */
package org.peltalia.one.aggregation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import org.peltalia.R
import org.peltalia.one.base.bottomsheetprompts.model.PromptButtonState
import org.peltalia.one.base.bottomsheetprompts.viewmodel.PromptBottomSheetViewModel

class KnownUserNPRPlusBottomSheetViewModel(application: Application,
                                           private val onNavigateToNPRPlus: () -> Unit) : ViewModel(), PromptBottomSheetViewModel {
    override val theme = R.style.LightBottomSheetTheme
    override val body: String = application.getString(R.string.known_user_npr_plus_promotion_body)
    override val title: String? = application.getString(R.string.known_user_npr_plus_promotion_title)
    override val messageId = -1
    /**
     * The image comes from the local drawable below rather than from a remote URL.
     */
    override val imageUrl: String? = null
    override val imageDrawable: Int? = R.drawable.nprplus_promosheet_image
    override val primaryButtonState: PromptButtonState? = PromptButtonState(
            text = application.getString(R.string.join_npr_plus_now),
            background = R.color.nprPlusButtonBg,
            textColor = R.color.white,
            onClick = {
                onNavigateToNPRPlus()
            })
    /**
     * Only the primary button is offered, and no callback runs on dismissal.
     */
    override val secondaryButtonState: PromptButtonState? = null
    override val dismissedListener: (() -> Unit)? = null
}

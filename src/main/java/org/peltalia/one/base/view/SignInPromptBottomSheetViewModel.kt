/*
 * Supplies the content for the sign-in bottom sheet: a title and body from string resources, a
 * light theme, and a single primary sign-in button. The button's action comes from
 * MediaBrowserViewModel.signInThroughWeniLambda. No image, secondary button or dismiss listener is
 * set, and messageId is -1. The strings are resolved once, when the object is built.
 */
package org.peltalia.one.base.view

import android.app.Application
import androidx.lifecycle.ViewModel
import org.peltalia.R
import org.peltalia.one.base.bottomsheetprompts.model.PromptButtonState
import org.peltalia.one.base.bottomsheetprompts.viewmodel.PromptBottomSheetViewModel
import org.peltalia.one.base.viewmodel.MediaBrowserViewModel

class SignInPromptBottomSheetViewModel(application: Application) : ViewModel(),
    PromptBottomSheetViewModel {
    override val dismissedListener: (() -> Unit?)? = null
    override val imageUrl: String? = null
    override val body: String =application.resources.getString(R.string.nprplus_sign_in_message)
    override val title: String? = application.resources.getString(R.string.nprplus_sign_in_title)
    override val secondaryButtonState: PromptButtonState? = null
    override val theme: Int = R.style.LightBottomSheetTheme
    override val messageId: Int = -1
    override val primaryButtonState: PromptButtonState? = PromptButtonState(application.resources.getString(R.string.sign_in), null, MediaBrowserViewModel.signInThroughWeniLambda(application))
}

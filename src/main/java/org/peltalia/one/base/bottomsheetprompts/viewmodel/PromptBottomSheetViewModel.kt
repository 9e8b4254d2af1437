/*
 * Describes the content, theme and callbacks a PromptBottomSheet reads to draw a prompt.
 */
package org.peltalia.one.base.bottomsheetprompts.viewmodel

import org.peltalia.one.base.bottomsheetprompts.model.PromptButtonState

/**
 * What a prompt sheet shows: a title, a body, up to two buttons, in its theme.
 */
interface PromptBottomSheetViewModel {
    /**
     * The sheet calls it on every dismissal, including one caused by a button.
     */
    val dismissedListener: (() -> Unit?)?
    val imageUrl: String?
    val imageDrawable: Int? get() = null
    val body: String
    val title: String?
    val secondaryButtonState: PromptButtonState?
    val theme: Int
    val messageId: Int
    val primaryButtonState: PromptButtonState?
}

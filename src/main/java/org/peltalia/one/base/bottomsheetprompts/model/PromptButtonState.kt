package org.peltalia.one.base.bottomsheetprompts.model

/**
 * A prompt sheet's button: its text, optional background and text colours, and its action.
 */
data class PromptButtonState(
    val text: String,
    val background: Int?,
    val onClick: () -> Unit,
    val textColor: Int? = null
)

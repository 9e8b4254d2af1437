/*
 * Sets a TextView's text and, when the last laid-out line is ellipsized, replaces the text with a
 * read-more version from StringUtils and returns it; otherwise returns null.
 */
package org.peltalia.one.util

import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.StringRes
import org.peltalia.R
import org.peltalia.util.StringUtils

fun TextView.ellipsizeReadMore(text: String?, @StringRes readMoreStringRes: Int) : SpannableString? {
    text.let { this.text = text }
    if (lineCount > 1 && readMoreStringRes != 0) {
        // After the loop, endIndex is the end offset of the second-to-last line.
        var endIndex = 0
        for (i in 0 until lineCount - 1) {
            endIndex = layout.getLineEnd(i)
        }
        // The ellipsis start is relative to the last line. For example, 40 plus 12 puts the span
        // at 52.
        val ellipsisStart = layout.getEllipsisStart(lineCount - 1)
        if (ellipsisStart > 0) {
            val finalText = StringUtils.appendReadMoreSpan(
                context,
                getText(),
                ellipsisStart + endIndex,
                readMoreStringRes,
                R.color.light_theme_primary_text
            )
            setText(finalText)
            return finalText
        }
    }
    return null
}

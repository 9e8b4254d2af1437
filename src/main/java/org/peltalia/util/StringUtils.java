/*
 * Builds the truncated text shown by the station description.
 */
package org.peltalia.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import androidx.core.content.ContextCompat;

import org.peltalia.R;

public final class StringUtils {

    /**
     * endIndex is where the visible text should stop. The output is trimmed so that its total
     * length, "... " plus the label included, equals endIndex. tintColor is a color int, while
     * textColor is a color resource ID resolved below.
     */
    public static SpannableString appendReadMoreSpan(Context context, CharSequence text, int endIndex, int tintColor, int textColor) {
        String readMoreString = context.getString(R.string.btn_read_more);
        int originalEndIndex = endIndex;
        endIndex = originalEndIndex - readMoreString.length() - 4; // leave room for "... " and the read-more label
        // For example, endIndex 110 with a 9-character label cuts at 97 and gives 97 + 4 + 9 = 110
        // characters. The cut must fall between zero and the length of text, or subSequence
        // throws.
        SpannableString formattedText = new SpannableString(text.subSequence(0, endIndex) + "... " + readMoreString);
        // This start is just after "... ", so the label styles below cover only the label. In the
        // example it is 101.
        int readMoreStart = endIndex + 4;
        int textAppearanceColor = ContextCompat.getColor(context, textColor);
        // Apply the subtitle appearance to the truncated text
        TextAppearanceSpan ssb1 = new TextAppearanceSpan(context, R.style.Module_SubTitle);
        formattedText.setSpan(ssb1, 0, readMoreStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set color of the truncated text
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(textAppearanceColor);
        formattedText.setSpan(fcs1, 0, readMoreStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the medium subtitle appearance to the read-more label only
        TextAppearanceSpan ssb2 = new TextAppearanceSpan(context, R.style.Module_SubTitle_Medium);
        formattedText.setSpan(ssb2, readMoreStart, readMoreStart + readMoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tint the read-more label
        ForegroundColorSpan fcs = new ForegroundColorSpan(tintColor);
        formattedText.setSpan(fcs, readMoreStart, readMoreStart + readMoreString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return formattedText;
    }
}

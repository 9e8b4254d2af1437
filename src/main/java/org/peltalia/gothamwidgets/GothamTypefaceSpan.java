/*
 * Span that measures and draws its text in a Gotham face. Each constructor resolves the face once,
 * either the default or the one for a GOTHAM_* style. Both paint hooks then apply that face with
 * subpixel text.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span for use in SpannedString or SpannableString for a span edit with Gotham typeface
 */
public class GothamTypefaceSpan extends MetricAffectingSpan {
    /**
     * Resolved in the constructor and reused on every measure and draw.
     */
    private Typeface mGothamTypeface;

    public GothamTypefaceSpan(Context context) {
        if (mGothamTypeface == null) {
            mGothamTypeface = GothamTypefaces.getDefaultTypeface(context);
        }
    }

    public GothamTypefaceSpan(Context context, int style) {
        if (mGothamTypeface == null) {
            mGothamTypeface = GothamTypefaces.getInstance(context, style);
        }
    }

    /**
     * Must set the same face as updateDrawState; otherwise measured widths would differ from the
     * drawn glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(mGothamTypeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(mGothamTypeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}

/*
 * Text view that always renders in a Gotham face. The constructors choose it from the
 * GothamTextView Typeface attribute, with Book as the fallback, or take the default face when
 * built in code. changeTypeface swaps it later by GOTHAM_* constant. Every path also turns on
 * subpixel text and skips the layout editor preview.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.peltalia.R;

/**
 * Custom implementation of TextView that only loads Gotham typeface
 */
public class GothamTextView extends AppCompatTextView {
    public static final String TAG = GothamTextView.class.getName();

    /**
     * this(context, null) already runs loadTypeface with null attributes, so the default face is
     * applied twice; the second call finds it cached in GothamTypefaces.
     */
    public GothamTextView(Context context) {
        this(context, null);
        loadTypeface(context, null);
    }

    public GothamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, attrs);
    }

    public GothamTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypeface(context, attrs);
    }

    private void loadTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GothamTextView);
                if (styledAttrs != null) {
                    // An unset attribute reads as GOTHAM_BOOK.
                    int textStyle = styledAttrs.getInt(R.styleable.GothamTextView_Typeface, GothamTypefaces.GOTHAM_BOOK);
                    setTypeface(GothamTypefaces.getInstance(context, textStyle));
                    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                    styledAttrs.recycle();
                }
            } else {
                setTypeface(GothamTypefaces.getDefaultTypeface(context));
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }

    /**
     * Takes a GOTHAM_* constant; any other number maps to Book through GothamTypefaces.
     */
    public void changeTypeface(final Context context, final int typeface) {
        if (!isInEditMode()) {
            setTypeface(GothamTypefaces.getInstance(context, typeface));
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}

/*
 * Switch whose label and switch text both use a Gotham face. Every constructor runs loadTypeface
 * after super. It takes the face from the GothamTextView Typeface attribute, or Book if that is
 * unset, or the default face when there are no attributes. It does nothing in the layout editor
 * preview.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;

import org.peltalia.R;

public class GothamSwitch extends SwitchCompat {

    public GothamSwitch(Context context) {
        super(context);
        loadTypeface(context, null);
    }

    public GothamSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, attrs);
    }

    public GothamSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context, attrs);
    }

    private void loadTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                // Shares the GothamTextView styleable with the other Gotham widgets.
                TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GothamTextView);
                if (styledAttrs != null) {
                    int textStyle = styledAttrs.getInt(R.styleable.GothamTextView_Typeface, GothamTypefaces.GOTHAM_BOOK);
                    setTypeface(GothamTypefaces.getInstance(context, textStyle));
                    // setSwitchTypeface styles the switch's own text separately from the label set
                    // by setTypeface, so both must be set for the whole control to use Gotham.
                    setSwitchTypeface(GothamTypefaces.getInstance(context, textStyle));
                    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                    // Recycled last, after every value needed from it has been read.
                    styledAttrs.recycle();
                }
            } else {
                setTypeface(GothamTypefaces.getDefaultTypeface(context));
                setSwitchTypeface(GothamTypefaces.getDefaultTypeface(context));
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}

/*
 * Button that draws its label in a Gotham face from GothamTypefaces. Every constructor calls
 * loadTypeface after super. With XML attributes it reads the GothamTextView Typeface attribute,
 * using Book when the attribute is absent; built in code, it takes the default face. Either way it
 * turns on subpixel text. Nothing changes in the layout editor preview.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

import org.peltalia.R;

/**
 * Custom implementation of text button with Gotham typeface
 */
public class GothamButton extends AppCompatButton {
    public static final String TAG = GothamTextView.class.getName();

    public GothamButton(Context context) {
        super(context);
        loadTypeface(context, null);
    }

    public GothamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, attrs);
    }

    public GothamButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypeface(context, attrs);
    }

    private void loadTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                // Reuses the GothamTextView styleable, so the same Typeface attribute works on
                // buttons and text views alike.
                TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GothamTextView);
                if (styledAttrs != null) {
                    int textStyle = styledAttrs.getInt(R.styleable.GothamTextView_Typeface, GothamTypefaces.GOTHAM_BOOK);
                    setTypeface(GothamTypefaces.getInstance(context, textStyle));
                    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                    // Recycled only after both reads and setters, since a recycled TypedArray must
                    // not be read again.
                    styledAttrs.recycle();
                }
            } else {
                setTypeface(GothamTypefaces.getDefaultTypeface(context));
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}

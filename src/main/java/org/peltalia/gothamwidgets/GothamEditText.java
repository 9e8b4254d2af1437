/*
 * Edit field that loads a Gotham face the same way as the other widgets and reports the Back key
 * before the input method handles it. A listener set through setOnEditTextImeBackListener receives
 * the field and its current text each time Back is released. The key event is then dispatched as
 * usual.
 */
package org.peltalia.gothamwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import org.peltalia.R;

/**
 * Custom implementation of EditText with Gotham typeface
 */
public class GothamEditText extends AppCompatEditText {
    /**
     * Null until a listener is set; while null, Back is dispatched with no notification.
     */
    private CarbonEditTextImeBackListener mOnImeBack;

    public GothamEditText(Context context) {
        super(context);
    }

    public GothamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, attrs);
    }

    public GothamEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTypeface(context, attrs);
    }

    private void loadTypeface(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            if (attrs != null) {
                // The attribute is read from the GothamTextView styleable, with Book when it is
                // not set.
                TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GothamTextView);
                if (styledAttrs != null) {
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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP notifies, so one Back press calls the listener once rather than on
            // both down and up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mOnImeBack != null) {
                    String s = getText().toString();
                    mOnImeBack.onImeBack(this, s);
                }

            }
        }
        // The event is dispatched whether or not a listener ran, so the listener cannot consume
        // Back.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing null stops notifications.
     */
    public void setOnEditTextImeBackListener(CarbonEditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    /**
     * Receives the field and its text as it was at the moment Back was released.
     */
    public interface CarbonEditTextImeBackListener {
        void onImeBack(GothamEditText ctrl, String s);
    }
}

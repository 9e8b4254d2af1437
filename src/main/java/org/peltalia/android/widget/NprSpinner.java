/*
 * A Spinner that keeps no selection of its own: every setSelection call resets the widget to
 * position -1 and passes the requested position on to the registered listener. A flag set by
 * performClick and cleared by performClosedEvent records whether the dropdown has been opened.
 */
package org.peltalia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that forwards every selection to a listener and tracks whether it was opened.
 */
public class NprSpinner extends Spinner {

    private boolean opened = false;
    private OnSpinnerEventsListener spinnerEventsListener;

    public NprSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // The widget itself is always left at -1, so the listener, not the Spinner, holds the
        // chosen position; with no listener registered the request is dropped.
        super.setSelection(-1); // awkward solution but it works
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onItemSelected(position);
        }
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened
        opened = true;

        return super.performClick();
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        spinnerEventsListener = onSpinnerEventsListener;
    }

    /**
     * Callers must invoke this when the dropdown closes, because nothing else in this class clears
     * the flag that performClick sets.
     */
    public void performClosedEvent() {
        opened = false;
    }

    public boolean hasBeenOpened() {
        return opened;
    }

    public interface OnSpinnerEventsListener {
        void onItemSelected(int position);
    }
}

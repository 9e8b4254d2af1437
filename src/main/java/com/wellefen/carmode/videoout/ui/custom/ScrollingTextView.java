/*
 * A TextView that always reports itself focused and ignores any loss of focus, so behaviour that
 * depends on focus, such as marquee scrolling, keeps running.
 */
package com.wellefen.carmode.videoout.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {
    public ScrollingTextView(Context con) {
        super(con);
    }

    public ScrollingTextView(Context con, AttributeSet attrs) {
        super(con, attrs);
    }

    public ScrollingTextView(Context con, AttributeSet attrs, int defStyle) {
        super(con, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }  

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gains of focus reach TextView; a loss is dropped so that its focus state stays set.
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }       

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if(focused)
            super.onWindowFocusChanged(focused);
    }
}

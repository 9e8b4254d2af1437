/*
 * Builds a full-screen black vertical layout with a logo image above a second image, both created
 * in buildLayout, which each constructor runs right after super. The constructor taking an
 * AttributeSet passes null for both bitmaps.
 */
package com.wellefen.carmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.wellefen.carmode.videoout.ui.DisplayUtils2;

public class BlackoutScreenLayout extends LinearLayout {
    // Image views
    ImageView connectedView;
    ImageView logoView;

    public BlackoutScreenLayout(Context context, Bitmap logoImage, Bitmap connectedImage) {
        super(context);
        buildLayout(context, logoImage, connectedImage);
    }

    public BlackoutScreenLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        buildLayout(context, null, null);
    }

    @SuppressLint("NewApi")
    private void buildLayout(Context context, Bitmap logoImage, Bitmap connectedImage) {
        // Main layout
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                      LinearLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        setOrientation(LinearLayout.VERTICAL);

        // Image holders
        logoView = new ImageView(context);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The logo's only margin is at the top, 50 converted by DisplayUtils2.dpToPx, so it sits
        // below the screen edge.
        lParam.setMargins(0, DisplayUtils2.dpToPx(context, 50), 0, 0);
        lParam.gravity = Gravity.CENTER;
        logoView.setLayoutParams(lParam);
        // CENTER_INSIDE shrinks an image larger than the view to fit while keeping its aspect
        // ratio, and never enlarges a smaller one.
        logoView.setScaleType(ScaleType.CENTER_INSIDE);
        logoView.setImageBitmap(logoImage);
        // Added first, so the logo sits above the connected image.
        addView(logoView);

        connectedView = new ImageView(context);
        LinearLayout.LayoutParams cParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cParam.gravity = Gravity.CENTER_HORIZONTAL;
        // As the only weighted child, this view takes all height left after the logo and its
        // margin.
        cParam.weight = 1f;
        connectedView.setLayoutParams(cParam);
        connectedView.setScaleType(ScaleType.CENTER_INSIDE);
        connectedView.setImageBitmap(connectedImage);
        addView(connectedView);
    }
}

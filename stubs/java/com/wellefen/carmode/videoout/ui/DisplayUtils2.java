// Stand-in for the head-unit SDK's DisplayUtils2 (vendor code not served here):
// the dp-to-pixel helper its car screens use.
package com.wellefen.carmode.videoout.ui;

import android.content.Context;

public class DisplayUtils2 {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

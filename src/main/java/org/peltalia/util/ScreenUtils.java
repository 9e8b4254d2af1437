package org.peltalia.util;

import android.content.Context;

public final class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Dips as whole pixels, rounded to the nearest; 0 without a context. */
    public static int convertDipToPixels(Context context, int dpValue) {
        if (context == null) {
            return 0;
        }
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

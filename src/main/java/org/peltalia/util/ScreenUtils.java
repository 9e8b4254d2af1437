package org.peltalia.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.peltalia.one.inappmessaging.view.BindIAMKt;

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

    public static void bindIAM(Fragment fragment, String eventKey) {
        BindIAMKt.bindIAM(fragment, eventKey);
    }
}

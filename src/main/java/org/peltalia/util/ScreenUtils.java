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

    public static void bindIAM(Fragment fragment, String eventKey) {
        BindIAMKt.bindIAM(fragment, eventKey);
    }
}

package org.peltalia.one.base.transition;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

/**
 * A class that supplies shared elements: the views with their transition names, and the activity
 * they transition from.
 */
public interface ISupplySharedElements {
    Pair<View, String>[] getTransitionViews();

    AppCompatActivity getTransitionActivity();
}

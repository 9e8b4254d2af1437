/*
 * Holds references to the views of a row rooted at a FrameLayout, with two switches, several text
 * views and a separator; getRoot returns that root.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class VendorDetailItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView descriptionText;
    public final RelativeLayout container;
    public final SwitchCompat secondToggle;
    public final TextView footerText;
    public final TextView labelText;
    public final SwitchCompat toggle;
    public final View separator;
    public final TextView titleText;

    /**
     * Each argument is stored as given and none is checked for null, so a null view only fails
     * later, when its field is used.
     */
    public VendorDetailItemBinding(
            FrameLayout rootView,
            TextView descriptionText,
            RelativeLayout container,
            SwitchCompat secondToggle,
            TextView footerText,
            TextView labelText,
            SwitchCompat toggle,
            View separator,
            TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.container = container;
        this.secondToggle = secondToggle;
        this.footerText = footerText;
        this.labelText = labelText;
        this.toggle = toggle;
        this.separator = separator;
        this.titleText = titleText;
    }

    /**
     * Narrowing the return type to FrameLayout lets callers use the root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

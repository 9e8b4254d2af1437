/*
 * Inflates the ot_google_vendor_list_item layout and keeps direct references to its views, so
 * callers reach the icon, switch, name text and containers without repeated lookups. inflate looks
 * each child up by id in a fixed order and builds the binding only when all six are found;
 * otherwise it throws, naming the first id that was missing. getRoot hands back the inflated
 * RelativeLayout root.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lansano.otpublishers.headless.R;

public final class GoogleVendorListItemBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ImageView showMoreIcon;
    public final SwitchCompat switchButton;
    public final TextView vendorName;

    public final View divider;
    public final TextView poweredByLogo;
    public final RelativeLayout itemsLayout;

    /**
     * Stores the views as given without checking them for null; inflate only calls it after every
     * lookup has succeeded.
     */
    public GoogleVendorListItemBinding(
            RelativeLayout rootLayout,
            ImageView showMoreIcon,
            SwitchCompat switchButton,

            TextView vendorName,
            View divider,
            TextView poweredByLogo,
            RelativeLayout itemsLayout
    ) {
        this.rootLayout = rootLayout;
        this.showMoreIcon = showMoreIcon;
        this.switchButton = switchButton;
        this.vendorName = vendorName;

        this.divider = divider;
        this.poweredByLogo = poweredByLogo;
        this.itemsLayout = itemsLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters and the caller
     * must add getRoot() to a container itself.
     */
    public static GoogleVendorListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.ot_google_vendor_list_item, parent, false);

        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // that view's id for the exception; for example, if vendor_name is absent the chain stops
        // there and the message names R.id.vendor_name.
        int id = R.id.gv_show_more;
        ImageView showMoreIcon = root.findViewById(id);
        if (showMoreIcon != null) {
            id = R.id.switchButton;
            SwitchCompat switchButton = root.findViewById(id);
            if (switchButton != null) {


                id = R.id.vendor_name;
                TextView vendorName = root.findViewById(id);
                if (vendorName != null) {
                    id = R.id.view3;
                    View divider = root.findViewById(id);
                    if (divider != null) {
                        id = R.id.view_powered_by_logo;
                        TextView poweredByLogo = root.findViewById(id);
                        if (poweredByLogo != null) {
                            id = R.id.vl_items;
                            RelativeLayout itemsLayout = root.findViewById(id);
                            if (itemsLayout != null) {
                                // The root is cast to RelativeLayout, so the layout's top-level
                                // element must be a RelativeLayout or this throws
                                // ClassCastException.
                                return new GoogleVendorListItemBinding(
                                        (RelativeLayout) root,
                                        showMoreIcon,
                                        switchButton,
                                        vendorName,
                                        divider,
                                        poweredByLogo,
                                        itemsLayout
                                );
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

/*
 * Shows a station's description and web link in a list row. bind stores the name, full
 * description, URL and tint in fields, then registers a one-shot layout listener. Once the text
 * has been measured, that listener may swap in a truncated "read more" span and attach this holder
 * as the click listener. onClick then uses the stored fields, either to open the URL or to show
 * the full description in a dialog.
 */
package org.peltalia.one.station.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.peltalia.R;
import org.peltalia.identity.view.AnimatedDialogFragment;

public final class OrganizationDescriptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public OrganizationDescriptionViewHolder(final View view) {
        super(view);

        mTvWebUrl = view.findViewById(R.id.tvStationProfileWebUrl);
        mDescription = view.findViewById(R.id.tvStationProfileDescription);
    }

    /**
     * Shows the station's tagline (made clickable with a "read more" when it is cut off, see
     * OrganizationDescriptionViewHolder$1) and its web link.
     */
    public void bind(String name, String description, String webUrl, int tintColor) {
        mName = name;
        mDescFull = description;
        mWebUrl = webUrl;
        mTintColor = tintColor;
        // A new layout listener is added on every bind, and each one removes itself after its
        // first layout pass.
        mDescription.setText(description);
        mDescription.setVisibility(description == null ? View.GONE : View.VISIBLE);
        mDescription.getViewTreeObserver().addOnGlobalLayoutListener(new OrganizationDescriptionViewHolder$1(this));
        mTvWebUrl.setText(webUrl);
        mTvWebUrl.setVisibility(webUrl == null ? View.GONE : View.VISIBLE);
        // Because the listener is detached when the URL is null, a recycled row without a link
        // does not keep an earlier click handler.
        mTvWebUrl.setOnClickListener(webUrl == null ? null : this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by the view that was clicked, since this holder listens on both
        // TextViews.
        if (view == mTvWebUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(mWebUrl);
            intent.setData(uri);
            view.getContext().startActivity(intent);
        } else if (view == mDescription) {
            // The view's screen rectangle, given as left, top, right and bottom, is passed to the
            // dialog, which animates from the tapped text.
            int[] screenLoc = new int[2];
            view.getLocationOnScreen(screenLoc);
            android.app.DialogFragment dialog = AnimatedDialogFragment.newInstance(mName, mDescFull, "DONE", screenLoc[0], screenLoc[1], screenLoc[0] + view.getWidth(), screenLoc[1] + view.getHeight());
            // This needs the view's context to be an Activity, or the cast fails.
            dialog.show(((Activity) view.getContext()).getFragmentManager(), AnimatedDialogFragment.TAG);
        }
    }

    public TextView mTvWebUrl;
    public TextView mDescription;
    /**
     * Truncated text built by the layout listener, and what the description view shows when it is
     * cut off.
     */
    public SpannableString mDescriptionSpan;
    public String mWebUrl;
    public String mName;
    public String mDescFull;
    /**
     * An already resolved color int, passed through as the tint of the "read more" label.
     */
    public int mTintColor;
}

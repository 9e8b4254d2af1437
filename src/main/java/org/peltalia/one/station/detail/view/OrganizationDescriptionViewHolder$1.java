/*
 * Shortens a description view that overflows its layout and makes it clickable. It runs once after
 * the first layout of the holder's description, then removes itself so later layouts do not repeat
 * the work. It reads the holder's fields that bind set, and writes back a clickable "read more"
 * span.
 */
package org.peltalia.one.station.detail.view;

import android.view.ViewTreeObserver;

import org.peltalia.R;
import org.peltalia.util.StringUtils;

public final class OrganizationDescriptionViewHolder$1
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    public final OrganizationDescriptionViewHolder viewHolder;

    @Override
    public final void onGlobalLayout()
    {
        viewHolder.mDescription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The listener is cleared first, so the text is only clickable when the ellipsis check
        // below re-attaches it.
        viewHolder.mDescription.setOnClickListener(null);
        if (viewHolder.mDescription.getLineCount() > 1)
        {
            // The loop keeps only the last assignment, so offset ends up as the end of the
            // second-to-last line: the character index where the last line begins.
            int offset = 0;
            for (int line = 0; line < viewHolder.mDescription.getLineCount() - 1; line++)
            {
                offset = viewHolder.mDescription.getLayout().getLineEnd(line);
            }

            // getEllipsisStart is relative to its own line, so adding offset turns it into an
            // index in the whole text. For example, a second-to-last line ending at 80 with an
            // ellipsis at 30 on the last line gives an index of 110.
            int ellipsisStart = viewHolder.mDescription.getLayout().getEllipsisStart(viewHolder.mDescription.getLineCount() - 1);
            if (ellipsisStart > 0)
            {
                OrganizationDescriptionViewHolder holder = viewHolder;
                holder.mDescription.setOnClickListener(viewHolder);
                holder = viewHolder;
                holder.mDescriptionSpan = StringUtils.appendReadMoreSpan(viewHolder.mDescription.getContext(), viewHolder.mDescription.getText(), ellipsisStart + offset, viewHolder.mTintColor, R.color.white);
                holder = viewHolder;
                holder.mDescription.setText(viewHolder.mDescriptionSpan);
            }
        }
    }

    public OrganizationDescriptionViewHolder$1(OrganizationDescriptionViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }
}

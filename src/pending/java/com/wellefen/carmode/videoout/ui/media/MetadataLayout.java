/*
 * Builds the two-line text block in the middle of the top strip: a large white title that scrolls
 * as a marquee, with a smaller white subtitle directly below it. Both lines show placeholder text
 * until MediaLayout replaces it through setTopPrimaryText and setTopSecondaryText, which write the
 * package-private fields directly. TopLayout reads back the layout params set here and adds a
 * LEFT_OF rule, so initViews must always set RelativeLayout.LayoutParams.
 */
package com.wellefen.carmode.videoout.ui.media;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellefen.carmode.videoout.ui.DisplayUtils2;
import com.wellefen.carmode.videoout.ui.custom.ScrollingTextView;

public class MetadataLayout extends RelativeLayout {
    
    ScrollingTextView titleText;
    TextView subtitleText;
    
    public MetadataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MetadataLayout(Context context) {
        super(context);
     // Initialize this new View Instance.
        initViews(context);
    }

    private void initViews(Context context) {
    	
    	
    	// Set up the layout for this element.
         RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
         
         rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         // An 80dp top margin starts the text below TopLayout's album art, which is 75dp tall,
         // leaving a 5dp gap.
         rlParams.setMargins(0, DisplayUtils2.dpToPx(context, 80), DisplayUtils2.dpToPx(context, 10), 0);
         this.setLayoutParams(rlParams);
         this.setPadding(DisplayUtils2.dpToPx(context, 20), 0, 0, 0);
        
         // Add the primary text.
         titleText = new ScrollingTextView(context);
         // The fixed 551dp width keeps a long title from widening the view, so the extra text is
         // marqueed.
         RelativeLayout.LayoutParams primaryTextParams = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(context, 551),
                 RelativeLayout.LayoutParams.WRAP_CONTENT);
         primaryTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         // A subject of 0 turns this rule off, so the title is not vertically centred and sits at
         // the top of the block.
         primaryTextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
         titleText.setLayoutParams(primaryTextParams);
         titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
         // A limit of -1 makes the marquee repeat indefinitely.
         titleText.setMarqueeRepeatLimit(-1);
         titleText.setSingleLine(true);
         titleText.setText("Primary Text");
         titleText.setTextColor(Color.WHITE);
         titleText.setTextSize(60f);
         titleText.setId(DisplayUtils2.generateViewId());

         this.addView(titleText);
         
         // Add the secondary text.
         subtitleText = new TextView(context);
         RelativeLayout.LayoutParams secondaryTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                 RelativeLayout.LayoutParams.WRAP_CONTENT);
         secondaryTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         secondaryTextParams.addRule(RelativeLayout.BELOW, titleText.getId());
         secondaryTextParams.setMargins(0, DisplayUtils2.dpToPx(context, 5), 0, 0);
         subtitleText.setLayoutParams(secondaryTextParams);
         subtitleText.setSingleLine(true);
         subtitleText.setText("Secondary Text");
         subtitleText.setTextColor(Color.WHITE);
         subtitleText.setTextSize(40f);
         subtitleText.setId(DisplayUtils2.generateViewId());
         
         this.addView(subtitleText);
    }
}

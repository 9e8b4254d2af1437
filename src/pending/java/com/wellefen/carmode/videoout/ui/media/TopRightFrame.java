package com.wellefen.carmode.videoout.ui.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellefen.carmode.videoout.ui.DisplayUtils2;

/**
 * Builds the right-hand column of the top strip. Two small single-line texts are centred at the
 * top, with a square cover image below them. MediaLayout fills topText, bottomText and coverImage
 * through setRightTopText, setRightBottomText and setCoverArt. setCoverArt also copies the same
 * bitmap into the overlay image.
 */
public class TopRightFrame extends RelativeLayout {
    
    ImageView coverImage;
    TextView topText;
    TextView bottomText;
    
    public TopRightFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopRightFrame(Context context) {
        super(context);
     // Initialize this new View Instance.
        initViews(context);
    }
    
    private void initViews(Context context) {
    	
    	// Set up the layout for this element.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
         DisplayUtils2.dpToPx(context, 185), RelativeLayout.LayoutParams.MATCH_PARENT);
        
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(rlParams);
        // With 185dp width and 10dp right padding the content area is 175dp, exactly the cover
        // image's width.
        setPadding(0, 0, DisplayUtils2.dpToPx(context, 10), 0);
        
        coverImage = new ImageView(context);
        
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(context, 175), DisplayUtils2.dpToPx(context, 175));
        // The cover is placed only by this 75dp top margin, not by a rule tied to the text views.
        // Changing the text sizes therefore does not move it.
        coverParams.setMargins(0, DisplayUtils2.dpToPx(context, 75), 0, 0);
        coverImage.setLayoutParams(coverParams);
        coverImage.setId(DisplayUtils2.generateViewId());
        addView(coverImage);
        
        topText = new TextView(context);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topParams.setMargins(0, DisplayUtils2.dpToPx(context, 5), 0, 0);
        topText.setLayoutParams(topParams);
        topText.setSingleLine(true);
        // A single space is the placeholder until MediaLayout supplies real text.
        topText.setText(" ");
        topText.setTextColor(Color.WHITE);
        topText.setTextSize(20f);
        topText.setId(DisplayUtils2.generateViewId());
        
        this.addView(topText);
        
        bottomText = new TextView(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This needs topText's id, which is assigned above before topText is added.
        bottomParams.addRule(RelativeLayout.BELOW, topText.getId());
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomParams.setMargins(0, DisplayUtils2.dpToPx(context, 5), 0, 0);
        bottomText.setLayoutParams(bottomParams);
        bottomText.setSingleLine(true);
        bottomText.setText(" ");
        bottomText.setTextColor(Color.WHITE);
        bottomText.setTextSize(20f);
        bottomText.setId(DisplayUtils2.generateViewId());
        
        this.addView(bottomText);
    }
}

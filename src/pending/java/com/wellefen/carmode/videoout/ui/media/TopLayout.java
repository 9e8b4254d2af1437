package com.wellefen.carmode.videoout.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellefen.carmode.videoout.ui.DisplayUtils2;

/**
 * Assembles the top strip. The album art sits at the top left, MetadataLayout fills the space up
 * to TopRightFrame, and TopRightFrame is pinned to the right edge. MediaLayout later places this
 * strip above BottomLayout.
 */
public class TopLayout extends RelativeLayout {
    
    ImageView albumArt;
    MetadataLayout metadataLayout;
    TopRightFrame rightFrame;
    
    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopLayout(Context context) {
        super(context);
        initViews(context);
    }
    
    private void initViews(Context context) {
    	RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.setLayoutParams(rlParams);
        
        albumArt = new ImageView(context);
        // The art has no alignment rules, so it sits at the top left with a 20dp inset.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(context, 150), DisplayUtils2.dpToPx(context, 75));
        param.setMargins(DisplayUtils2.dpToPx(context, 20), 0, 0, 0);
        albumArt.setLayoutParams(param);
        albumArt.setId(DisplayUtils2.generateViewId());
        this.addView(albumArt);
        
        rightFrame = new TopRightFrame(context);
        rightFrame.setId(DisplayUtils2.generateViewId());
        
        metadataLayout = new MetadataLayout(context);
        metadataLayout.setId(DisplayUtils2.generateViewId());
        
        // This reuses the params MetadataLayout set on itself, keeping its margins and
        // ALIGN_PARENT_LEFT. Adding LEFT_OF stops the text at the frame's left edge instead of
        // running under it.
        RelativeLayout.LayoutParams metadataParams = (RelativeLayout.LayoutParams) metadataLayout.getLayoutParams();
        // The frame's id must already be assigned here, or the rule has no anchor.
        metadataParams.addRule(RelativeLayout.LEFT_OF, rightFrame.getId());     
        metadataLayout.setLayoutParams(metadataParams);
        
        this.addView(metadataLayout);
        this.addView(rightFrame);
                
        
    }
}

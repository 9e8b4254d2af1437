/*
 * Builds, in code, a 90 dp bar pinned to the bottom of its parent holding four 90 dp image buttons
 * without backgrounds. The first three are chained left to right through RIGHT_OF, each with a 20
 * dp right margin, and the fourth is pinned to the right edge with a 55 dp margin. Callers attach
 * click listeners through the setters; the buttons are package-visible fields. The three chained
 * buttons end at 310 dp and the fourth starts 145 dp from the right, so they only stay apart on
 * bars at least 455 dp wide.
 */
package com.wellefen.carmode.videoout.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellefen.carmode.videoout.ui.DisplayUtils2;
import com.wellefen.carmode.videoout.ui.custom.WellefenImageButton;

public class BottomLayout extends RelativeLayout{
	WellefenImageButton firstButton;
	WellefenImageButton secondButton;
	WellefenImageButton thirdButton;
	WellefenImageButton fourthButton;
	
	/**
	 * Deprecation covers setBackgroundDrawable on old versions, and NewApi covers setBackground,
	 * which only runs behind the SDK check.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initLayout(Context c){
		RelativeLayout.LayoutParams rlp;
		
		//Set base layout options
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(c, 90));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Zero left margin and a 5 dp gap above the parent's bottom edge.
		rlp.setMargins(DisplayUtils2.dpToPx(c, 0), 0, 0, DisplayUtils2.dpToPx(c, 5));
		this.setLayoutParams(rlp);
		
		//Add first button
		this.firstButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 90), DisplayUtils2.dpToPx(c, 90));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// An anchor of 0 leaves CENTER_VERTICAL off; this holds for each button.
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		rlp.setMargins(0, 0, DisplayUtils2.dpToPx(c, 20), 0);
		this.firstButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    this.firstButton.setBackground(null);
		}
		else {
			this.firstButton.setBackgroundDrawable(null);
		}
		this.firstButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Ids are set before the next button's RIGHT_OF rule refers to them, giving the chain
		// first, second, third.
		this.firstButton.setId(DisplayUtils2.generateViewId());
		addView(this.firstButton);
		
		//Add second button
		this.secondButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 90), DisplayUtils2.dpToPx(c, 90));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		rlp.setMargins(0, 0, DisplayUtils2.dpToPx(c, 20), 0);
		rlp.addRule(RelativeLayout.RIGHT_OF, firstButton.getId());
		this.secondButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    this.secondButton.setBackground(null);
		}
		else {
			this.secondButton.setBackgroundDrawable(null);
		}
		this.secondButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.secondButton.setId(DisplayUtils2.generateViewId());
		addView(this.secondButton);
		
		//Add third button
		this.thirdButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 90), DisplayUtils2.dpToPx(c, 90));
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		rlp.setMargins(0, 0, DisplayUtils2.dpToPx(c, 20), 0);
		rlp.addRule(RelativeLayout.RIGHT_OF, secondButton.getId());
		this.thirdButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    this.thirdButton.setBackground(null);
		}
		else {
			this.thirdButton.setBackgroundDrawable(null);
		}
		this.thirdButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.thirdButton.setId(DisplayUtils2.generateViewId());
		addView(this.thirdButton);
		
		//Add fourth button
		this.fourthButton = new WellefenImageButton(c);
		rlp = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(c, 90), DisplayUtils2.dpToPx(c, 90));
		// Not part of the chain; it is placed against the right edge instead.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		rlp.setMargins(0, 0, DisplayUtils2.dpToPx(c, 55), 0);
		this.fourthButton.setLayoutParams(rlp);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    this.fourthButton.setBackground(null);
		}
		else {
			this.fourthButton.setBackgroundDrawable(null);
		}
		this.fourthButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.fourthButton.setId(DisplayUtils2.generateViewId());
		addView(this.fourthButton);
	}
	
	public BottomLayout(Context context){
		super(context);
		// initLayout runs after super so the RelativeLayout exists before children are added.
		this.initLayout(context);
	}
	
	public BottomLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		this.initLayout(context);
	}
	
	/**
	 * Each setter replaces the button's previous listener; passing null removes it.
	 */
	public final void setFirstButtonListener(final OnClickListener listener){
		this.firstButton.setOnClickListener(listener);
	}
	
	public final void setSecondButtonListener(final OnClickListener listener){
		this.secondButton.setOnClickListener(listener);
	}
	public final void setThirdButtonListener(final OnClickListener listener){
		this.thirdButton.setOnClickListener(listener);
	}
	public final void setFourthButtonListener(final OnClickListener listener){
		this.fourthButton.setOnClickListener(listener);
	}
}

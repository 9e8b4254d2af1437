/*
 * An ImageButton that dims to 30% opacity while pressed and fades back on release, and still hands
 * every touch event on to ImageButton.
 */
package com.wellefen.carmode.videoout.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

public class WellefenImageButton extends ImageButton {
	private AlphaAnimation pressAnimation;
	private AlphaAnimation releaseAnimation;
	public WellefenImageButton(Context context) {
		super(context);
		initAnimations();
	}
	public WellefenImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}
	public WellefenImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}
	
	/**
	 * Press fades from full to 0.3 alpha in 50 ms and release fades back in 100 ms; fillAfter
	 * keeps each end alpha, so the button stays dimmed until it is released.
	 */
	private void initAnimations(){
		pressAnimation  = new AlphaAnimation(1.0f, 0.3f);
		releaseAnimation  = new AlphaAnimation(0.3f, 1.0f);
		pressAnimation.setDuration(50);
		releaseAnimation.setDuration(100);
		pressAnimation.setFillAfter(true);
		releaseAnimation.setFillAfter(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only DOWN and UP start an animation; the event always reaches ImageButton afterwards, so
		// click handling still runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			startAnimation(pressAnimation);
		}else if (event.getAction() == MotionEvent.ACTION_UP){
			startAnimation(releaseAnimation);
		}
		return super.onTouchEvent(event);
	}
}

/*
 * Declares the hooks a VideoOutActivity subclass implements. During onCreate each set...Image
 * method is called once and its Bitmap is handed to the UI adapter. setLayoutType is read earlier,
 * when the adapter is constructed, and should return LAYOUT_MEDIA or LAYOUT_LIST.
 */
package com.wellefen.carmode.videoout;

import android.graphics.Bitmap;

/**
 * The interface that the implementing class will need to follow
 *
 */
public interface VideoOutActivityInterface {
	/**
	 * The returned bitmap is passed to the adapter's play/pause control; it is requested only once
	 * per activity creation.
	 */
	Bitmap setPlayPauseButtonImage();
	
	Bitmap setPreviousButtonImage();

	Bitmap setSkipButtonImage();
	
	Bitmap setMenuButtonImage();
	
	/**
	 * Image for the function bank back button
	 */
	Bitmap setFunctionBankBackButtonImage();
	/**
	 * Image for the function bank home button
	 */
	Bitmap setFunctionBankHomeButtonImage();
	/**
	 * Image for the function bank close button
	 */
	Bitmap setFunctionBankCloseButtonImage();
	
	/**
	 * The default image to display in the case that the current function layout's 
	 * artwork has not come in yet.
	 */
	Bitmap setDefaultFuncitonImage();
	
	/**
	 * This method returns an int based on what layout type your application wants to use.
	 * The available types are <code style="color: blue;">LAYOUT_MEDIA</code> which displays the 
	 * full media bank layout, or <code style="color: blue;">LAYOUT_LIST</code> which displays
	 * a basic list layout.
	 */
	int setLayoutType();

}

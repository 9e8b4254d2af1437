/*
 * Assigns each size an integer in declaration order, 0 for the default up to 3 for large, read
 * through getContentSize.
 */
package com.dalvonia.android.sdk;

/**
 * TSContentSize defines the size of graphic ads.
 * 
 */
public enum TSContentSize {
	TSContentSizeDefault(0),
	TSContentSizeSmall(1),
	TSContentSizeMedium(2),
	TSContentSizeLarge(3);
	
    private final int contentSize;

    TSContentSize(int contentSize) {
       this.contentSize = contentSize;
    }
    
    public final int getContentSize() {
    	return this.contentSize;
    }
}

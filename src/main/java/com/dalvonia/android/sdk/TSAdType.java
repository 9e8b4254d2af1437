/*
 * Maps each ad kind (audio, video, text, graphic) to a fixed integer code from 0 through 3.
 */
package com.dalvonia.android.sdk;

public enum TSAdType {
	TSAdTypeAudio(0),
	TSAdTypeVideo(1),
	TSAdTypeText(2),
	TSAdTypeGraphic(3);
	
    private final int adType;

    TSAdType(int audiotype) {
       this.adType = audiotype;
    }
    
    public final int getAdType() {
    	return adType;
    }
}

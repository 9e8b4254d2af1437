/*
 * Gives each audio format an integer code, and toString picks a lowercase name by that code rather
 * than by the constant name.
 */
package com.dalvonia.android.sdk;

public enum TSAudioFormat {
	TSAudioMP3(0),
	TSAudioAAC(1),
	TSAudioOGG(2);
	
    private final int audioFormat;

    TSAudioFormat(int audiotype) {
       this.audioFormat = audiotype;
    }
    
    public final int getAudioType() {
    	return this.audioFormat;
    }
    
    @Override
    public final String toString() {
    	if ( audioFormat == 1 ) {
    		return "aac";
    	}
    	else if ( audioFormat == 2 ) {
    		return "ogg";
    	}
    	else {
    		return "mp3";
    	}
    }
}

/*
 * Pairs each constant with its rate as a plain number, so getAudioBitrate on the middle constant
 * returns 32.
 */
package com.dalvonia.android.sdk;

/**
 * TSAudioBitrate defines the audio bitrates (16, 32 or 64kbps).
 * 
 */
public enum TSAudioBitrate {
	TSAudioBitrate16kbps(16),
	TSAudioBitrate32kbps(32),
	TSAudioBitrate64kbps(64);
	
    private final int audioBitrate;

    TSAudioBitrate(int audioBitrate) {
       this.audioBitrate = audioBitrate;
    }
    
    public final int getAudioBitrate() {
    	return this.audioBitrate;
    }
}

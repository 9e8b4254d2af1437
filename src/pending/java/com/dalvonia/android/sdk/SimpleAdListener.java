/*
 * Gives empty bodies for the five AdListener callbacks, so a subclass can override only the events
 * it handles.
 */
package com.dalvonia.android.sdk;

public class SimpleAdListener implements AdListener {

	@Override
	public void onAdAvailable() {}

	@Override
	public void onPlaybackStarting() {}

	@Override
	public void onPlaybackStopped(int playbackStopReason) {}
	
	@Override
	public void onAdRefreshing() {}

	@Override
	public void onError(int adTheaterErrorCode, Exception exception) {}

}

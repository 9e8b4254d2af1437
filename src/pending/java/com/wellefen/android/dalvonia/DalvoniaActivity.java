/*
 * Wraps a Dalvonia ad SDK session in an activity base class. enableDalvonia picks the client,
 * fills the shared AdSettings and starts the session, and the lifecycle hooks attach and detach
 * the client on resume and pause. The inner AdHandler receives SDK callbacks, marks an ad as
 * available and plays any request parked by showAdWhenAvailable. showAd checks availability and
 * the requested length against the configured playback lengths before playing. enableDalvonia has
 * to run before showAd, because adClient starts null and showAd reads the settings and client that
 * it sets.
 */
package com.wellefen.android.dalvonia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalvonia.android.sdk.AdClient;
import com.dalvonia.android.sdk.AdListener;
import com.dalvonia.android.sdk.AdSettings;
import com.dalvonia.android.sdk.SimpleAdListener;
import com.dalvonia.android.sdk.DalvoNia;
import com.dalvonia.android.sdk.service.AdBreak;

public class DalvoniaActivity extends Activity{

	/**
	 * Cleared only by diableDalvonia; onPause and onResume skip the client while it is false.
	 */
	private boolean isDalvoniaEnabled = true;
	
	/**
	 * Length of an ad requested while none was available, where -1 means no request is pending. It
	 * is paired with showAdWhenAvailable_isPreRoll and consumed by AdHandler.onAdAvailable.
	 */
	private int showAdWhenAvailable = -1;
	private boolean showAdWhenAvailable_isPreRoll = false;
	private String TAG = "Wellefen Dalvonia";
	private boolean debug = true; // Turns debug logging on or off.
	private com.dalvonia.android.sdk.AdClient adClient = null;
	private AdSettings adSettings = new AdSettings();
	/**
	 * Set true by AdHandler.onAdAvailable and cleared by showAd just before playing; it is
	 * restored to true if the play call reports failure.
	 */
	private boolean isAdAvailable = false;
	private AdListener adHandler = new AdHandler();
	
	
	/** 
	  Gets the listener that receives the Dalvonia callbacks.
	*/
	private AdListener getAdListener(){
		// Both branches return the same field; the else branch only adds a debug warning when it
		// is null.
		if(adHandler != null){
			return adHandler;
		}
		else{
			if(debug)Log.w(TAG,"adHandler is null and was requested by the 'getAdListener' function.");
			return adHandler;
		}
	}
	
	/**
	 * Plays an ad through the SDK in managed mode.
	 * @param isPreRoll true to play a single pre-roll ad, false to play an inline ad
	 * @param adLength length of the ad to play
	 * @return always true
	 */
	private boolean showAdManagedMode(boolean isPreRoll, int adLength) {
		if(isPreRoll){
			//showPreRollAd will only display one ad of the selected length.
			adClient.showPreRollAd(adLength);
		} else{
			//showInlineAd will play a playlist, starting with an ad of the selected length.
			adClient.showInlineAd(adLength);
		}
		return true;
	}
	
	/**
	 * SDK in Unmanaged Mode. Not implemented; only logs an error.
	 */
	private boolean showAdUnmanagedMode(boolean isPreRoll, int adLength) {
		Log.e(TAG,"You can only call showAd if you are in managed mode.  You must implement your own functionality in unmanaged mode.");
		return false;
	}
	
	private void startAudio(AdBreak ab, int playbackLength) {
	}

	public void diableDalvonia(){
		isDalvoniaEnabled = false;
		DalvoNia.stopAdSession();
	}
	
	
	public void enableDalvonia(int dalvoniaClientId, String dalvoniaStation, int[] playbackLengths ){
		  setAdClient(dalvoniaClientId);
		  //set custom properties here
		  getAdSettings().setDalvoNiaStation(dalvoniaStation);
		  getAdSettings().setPlaybackLengths(playbackLengths);
		  // Debug logging follows the settings: production mode turns it off and anything else
		  // turns it on, overriding an earlier setDebugMode call.
		  debug = !getAdSettings().isProductionMode();
		  
		  DalvoNia.startAdSession(getApplicationContext(), getAdSettings());
	}
	
	/**
	 * SDK. Gets the adClient for the SDK.  Use this to call all Dalvonia functions.
	 * @return the current adClient, or null if none was set
	 */
	public AdClient getAdClient(){
		if(adClient == null){
			if(debug)Log.w(TAG,"adClient is null and was requested by the 'getAdClient' function.");
		}
		return adClient;
	}
	
	
	/**
	 * SDK. Gets the adHandler for the SDK.
	 * @return the current adHandler
	 */
	public AdHandler getAdHandler(){
		if(adHandler!= null){
			return (AdHandler) adHandler;
		}
		else{
			if(debug)Log.w(TAG,"adHandler is null and was requested by the 'getAdHandler' function.");
			return (AdHandler) adHandler;
		}
	}
	
	
	/**
	 * SDK. Gets the adSettings for the SDK.
	 */
	public AdSettings getAdSettings(){
		if(adSettings == null && debug)Log.w(TAG,"adSettings is null, but was requested by the 'getAdSettings' function.");
		return adSettings;
	}
	
	
	/**
	 * SDK. Checks if the SDK is in Debug Mode.
	 * @return boolean isDebugMode
	 */
	public boolean getDebugMode(){
		return debug;
	}
	
	
	/**
	 * SDK. Returns the currently set Dalvonia LogcatTag.
	 * @return the logcat tag
	 */
	public String getDalvoniaLocatTag(){
		return TAG;
	}
	
	
	/**
	 * SDK. Sets whether an ad is available to be shown. False by default.
	 * @param isAdAvailable
	 */
	public void isAdAvailable(boolean isAdAvailable){
		this.isAdAvailable = isAdAvailable;
	}
	public boolean isAdAvailable(){
		return isAdAvailable;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		synchronized(this) {
			super.onPause();
			// Avoid potential NullPointerException if DalvoNia SDK not started
			if ((isDalvoniaEnabled)&&(getAdClient()!=null)){
				getAdClient().leaveActivity();
			}
		}
	}
	
	@Override
	public void onResume(){
		synchronized(this) {
			super.onResume();
			if (isDalvoniaEnabled==true){
				if(this.getAdListener()!=null){
					if((this.getAdClient()!= null) && (this.getAdListener()!= null)){
						// Hands this activity and the listener to the client each time the
						// activity comes to the foreground so that callbacks reach it; onPause
						// undoes this with leaveActivity.
						this.getAdClient().enterActivity(this, this.getAdListener());
					}
				}
				else{
					if(debug)Log.w(TAG,"AdListener is null in 'onResume'.");
				}
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}


	public void setAdClient(int dalvoniaClientId) {
		adClient = DalvoNia.getClient(dalvoniaClientId);
	}


	/**
	 * SDK. Sets the adHandler for the SDK.  This will need to be done on your derived activity if you override it or create a new class extended from adHandler.
	 * @param adHandler
	 */
	public void setAdHandler(AdHandler adHandler) {
		this.adHandler = adHandler;
	}

	
	/**
	 * SDK. Sets the adSettings for the SDK.
	 */
	public void setAdSettings(AdSettings adSettings) {
		this.adSettings = adSettings;
	}


	/**
	 * SDK. Sets Debug Mode for the SDK.
	 * @param debugMode
	 */
	public void setDebugMode(boolean debugMode) {
		this.debug = debugMode;
	}


	public void setDalvoniaLogcatTag(String tagDalvonia) {
		this.TAG = tagDalvonia;
	}

	
	/**
	 * Shows an ad of the given length if an ad is available and the length is one of the playback lengths.
	 */
	public boolean showAd(boolean isPreRoll, int adLength){
		boolean success = false;
		
		if(isAdAvailable()){
			boolean validAdLength = false;
			// Example: with playback lengths {15, 30}, a request for 30 matches and plays, while a
			// request for 20 matches nothing and is only logged, leaving availability unchanged.
			int[] playbackLengths = getAdSettings().getPlaybackLengths();
			for (int playbackLength : playbackLengths) { 
				if (adLength == playbackLength){
					validAdLength = true;
					break;
				}
			}
			if(validAdLength){
				// Availability is cleared before playing and then set back from the result.
				// Managed mode always reports success, so the ad is consumed, while unmanaged mode
				// reports failure and the ad stays available.
				isAdAvailable(false);
				if(getAdSettings().isManagedMode()){
					success = showAdManagedMode(isPreRoll, adLength);
				} else{
					success = showAdUnmanagedMode(isPreRoll, adLength);
				}
				isAdAvailable(!success);
			}
			else{
				Log.e(TAG,"Ad length '" + adLength + "' is not a valid length, it was not found in the playback lengths int array.");
			}
		}
		else{
			if(debug)Log.e(TAG,"'showAd' function was called, but there is no ad of " + adLength + "available.");
		}
		return success;
	}
	
	/**
	 * If no ad is ready, the request is stored, overwriting any earlier pending one, and
	 * AdHandler.onAdAvailable plays it later; otherwise it plays at once through showAd.
	 */
	public void showAdWhenAvailable(boolean isPreRoll, int adLength){
		if(!isAdAvailable){
			showAdWhenAvailable = adLength;
			showAdWhenAvailable_isPreRoll = isPreRoll;
		}
		else{
			showAd(isPreRoll, adLength);
		}
	}
	
	/**
	 * Callbacks touch the outer activity's fields directly, so a replacement set through
	 * setAdHandler must extend this class to keep the pending-ad behaviour.
	 */
	public class AdHandler extends SimpleAdListener {
		
		@Override
		public void onAdAvailable() {  // Call back for available Ad
			super.onAdAvailable();
			if(debug)Log.d(TAG,"Ad available");
			isAdAvailable(true);
			
			// showAd runs after availability has been set, so a pending request is checked against
			// the playback lengths just like a direct call.
			if(showAdWhenAvailable>=0){ //A negative value means no ad is pending.
				showAd(showAdWhenAvailable_isPreRoll, showAdWhenAvailable);
			}
			showAdWhenAvailable = -1; //Ensure we only call this once.
		}

		@Override
		public void onAdRefreshing() {  // Call back for a refreshing Ad
			super.onAdRefreshing();
			if(debug)Log.d(TAG,"Ads are being refreshed");
		}
		
		@Override
		public void onError(int dalvoniaError, Exception exception) {  // Called when an Error occurred in the SDK
			super.onError(dalvoniaError, exception);
			if(debug)Log.e(TAG,"Error " + dalvoniaError + ": " + exception.getMessage());		
		}

		@Override
		public void onPlaybackStarting() {  // Call back that an Ad has begun playing
			super.onPlaybackStarting();
			if(debug)Log.d(TAG,"Ad playback starting...");
		}
		
		@Override
		public void onPlaybackStopped(int dalvoniaStopReason) {  // Call back that an Ad has stopped playing

			// The Ad playback was stopped for some reason
			super.onPlaybackStopped(dalvoniaStopReason);	
			
			String reasonDesc;
			
			// Codes outside the four handled ones are logged with their raw value.
			switch(dalvoniaStopReason) {
				case 2: reasonDesc = "cancelled"; break;
				case 4: reasonDesc = "more info request"; break;
				case 3: reasonDesc = "interrupted"; break;
				case 1: reasonDesc = "completed"; break;
				default: reasonDesc = "undefined reason \"" + dalvoniaStopReason + "\""; break;
			}
			
			if(debug)Log.d(TAG,"Ad playback stopped: " + reasonDesc);		
		}
	}
}

/*
 * Launches the platform speech recognizer as soon as the activity is created, using a free-form
 * language model and a spoken-command prompt. When the result arrives, it forwards the recognized
 * phrases to WellefenPacket.handleVoiceStrings. The activity keeps no state and closes itself
 * after any result.
 */
package com.wellefen.android.extras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.wellefen.cir.WellefenPacket;

public class VoiceControlActivity extends Activity {
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the request code used in onCreate is handled, but the activity finishes below
		// whatever the outcome, including a cancelled recognition.
		if (requestCode == 1234) {
			if (resultCode == RESULT_OK && null != data) {
				if(data.hasExtra("android.speech.extra.RESULTS")){
					WellefenPacket.handleVoiceStrings(data.getStringArrayListExtra("android.speech.extra.RESULTS"));
				}
			}
		}
		
		this.finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Wellefen Voice Recognition","Starting Voice Recognition Activity");
		Intent startRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    startRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    startRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Wellefen \"<command>\"");
	    startActivityForResult(startRecognizerIntent, 1234);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	    
}

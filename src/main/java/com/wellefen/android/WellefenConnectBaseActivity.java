/*
 * Abstract Activity base whose onCreate only passes the saved state on to Activity.
 */
package com.wellefen.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class WellefenConnectBaseActivity extends Activity
{


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}      
    
}

/*
 * Static helpers that ask Android whether a given package is running as a foreground process, and
 * whether an Intent resolves to a service or an activity. Both query the system on every call and
 * keep no state.
 */
package com.wellefen.android.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Helper checks for foreground applications and available intents.
 */
public class ForegroundCheck {

	/** The Constant QUERRY_SERVICES. */
	public static final int QUERRY_SERVICES = 1;
	
	/** The Constant QUERRY_ACTIVITIES. */
	public static final int QUERRY_ACTIVITIES = 2;

	
	/** The Constant TAG. */
	private static String TAG = "Wellefen Foreground Check";


	/**
	 * Checks if is application in foreground.
	 *
	 * @param context the context
	 * @param packageNameToCheck the package name to check
	 * @return true, if is app in foreground
	 */
	public static boolean isAppInForeground(Context context, String packageNameToCheck)
	{
		boolean isInForeground = false;
		
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningTasks = manager.getRunningAppProcesses();
		
		for(RunningAppProcessInfo task : runningTasks)
		{
			// Only processes of foreground importance are compared. Their process name is matched
			// to packageNameToCheck ignoring case, so an app matches only when one of its
			// processes carries the package name.
			if(task.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				WellefenLog.w(TAG, "Checking: " + task.processName);
				
				if(packageNameToCheck.equalsIgnoreCase(task.processName))
				{
					isInForeground = true;
					break;
				}
			}
		}
		
		return isInForeground;
	}
	
	/**
	 * Checks if is intent available.
	 *
	 * @param context the context
	 * @param intent the intent
	 * @param intentType the intent type
	 * @return true, if is intent available
	 */
	public static boolean isIntentAvailable(Context context, Intent intent, int intentType) {
        final PackageManager packageManager = context.getPackageManager();
        
        // intentType picks service or activity resolution, both limited to MATCH_DEFAULT_ONLY; any
        // other value returns false without querying.
        switch (intentType) {
			case QUERRY_SERVICES:
				
				if (packageManager.resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
					return false;
				} else {
					return true;
				}

			case QUERRY_ACTIVITIES:

				if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
					return false;
				} else {
					return true;
				}
				
			default:
				return false;
		}
        
    }
}

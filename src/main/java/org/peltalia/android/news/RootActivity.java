package org.peltalia.android.news;

import android.app.Activity;

/**
 * Base of the app's older full-screen activities.
 */
public class RootActivity extends Activity
{
}

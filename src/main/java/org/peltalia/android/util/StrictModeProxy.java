/*
 * Replaces the calling thread's StrictMode policy with LAX, which detects and penalizes nothing.
 */
package org.peltalia.android.util;

import android.os.StrictMode;

/**
 * Lets the calling thread do disk and network work.
 */
public class StrictModeProxy
{
    public static void setLaxPolicy()
    {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }
}

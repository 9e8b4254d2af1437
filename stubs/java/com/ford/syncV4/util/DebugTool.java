// Stand-in for the SYNC proxy SDK's DebugTool (not served here): the SDK's error log.
package com.ford.syncV4.util;

import android.util.Log;

public class DebugTool {
    public static void logError(String msg, Throwable t) {
        Log.e("SyncProxy", msg, t);
    }
}

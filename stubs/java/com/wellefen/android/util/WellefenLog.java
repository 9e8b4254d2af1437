// Stand-in for the head-unit SDK's WellefenLog (vendor code not served here):
// logging through android.util.Log, with the debug and Bluetooth-trace switches the router sets.
package com.wellefen.android.util;

import android.util.Log;

public class WellefenLog {
    private static boolean debug;
    private static boolean bluetoothTrace;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void trace(String tag, String msg) {
        if (bluetoothTrace) {
            Log.v(tag, msg);
        }
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isLoggingBluetoothTrace() {
        return bluetoothTrace;
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void enableBluetoothTraceLogging(boolean enable) {
        bluetoothTrace = enable;
    }
}

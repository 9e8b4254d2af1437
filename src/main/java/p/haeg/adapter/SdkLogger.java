/*
 * Sends java.util.logging records from one shared Logger to Android's Log. The static block lets
 * the logger accept every level, stops it from passing records to parent handlers, and attaches an
 * AndroidLogHandler that passes only FINE and above. The handler maps each level to an Android
 * priority, appends any throwable's stack trace and prints under a fixed tag.
 */
package p.haeg.adapter;

import android.util.Log;

import java.util.WeakHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Routes java.util.logging records from the "com.mibefen.sdk" logger to Android Log under the
 * "[MibeFenSDK]" tag.
 */
public final class SdkLogger {
    public static final Logger logger = Logger.getLogger("com.mibefen.sdk");

    static {
        Handler androidLogHandler = new AndroidLogHandler();
        // Without this, the root logger's handlers would also receive each record and could print
        // it a second time.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        // The logger lets everything through, so this handler level is the real filter: FINER and
        // FINEST records fail isLoggable in publish and are dropped.
        androidLogHandler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(logger);
        boolean found = false;
        for (Handler handler : logger.getHandlers()) {
            if (handler.equals(androidLogHandler)) {
                found = true;
                break;
            }
        }
        if (!found) {
            logger.addHandler(androidLogHandler);
        }
    }
    public static final class AndroidLogHandler extends Handler {
        public static final WeakHashMap<Level, Integer> levelMap = new WeakHashMap<>(7);

        static {
            levelMap.put(Level.FINEST, Log.VERBOSE);
            levelMap.put(Level.FINER, Log.VERBOSE);
            levelMap.put(Level.FINE, Log.VERBOSE);
            levelMap.put(Level.CONFIG, Log.DEBUG);
            levelMap.put(Level.INFO, Log.INFO);
            levelMap.put(Level.WARNING, Log.WARN);
            levelMap.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            if (!isLoggable(record)) {
                return;
            }

            // Levels not in the table, such as a record logged at Level.ALL, fall back to VERBOSE.
            int level = levelMap.containsKey(record.getLevel())
                    ? levelMap.get(record.getLevel())
                    : Log.VERBOSE;
            // getMessage gives the raw message, so {0}-style parameters are not filled in, and a
            // null message prints as "null".
            String message = record.getMessage() + "\n";

            Throwable tr = record.getThrown();

            if (null != tr) {
                message += Log.getStackTraceString(tr);
            }

            Log.println(level, "[MibeFenSDK]", message);
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }
    }

    public static void logConfig(String message) {
        // The null Throwable selects the log(Level, String, Throwable) overload, so the record
        // carries no exception.
        logger.log(Level.CONFIG, message, (Throwable) null);
    }

    public static void logSevere(String message) {
        logger.log(Level.SEVERE, message, (Throwable) null);
    }
}

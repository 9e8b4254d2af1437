/*
 * Throttles and forwards exception reports through a singleton. reportError passes the exception
 * to shouldReport. shouldReport drops IOExceptions and repeats of the error stored under the
 * "_last" key seen within a day, and otherwise saves the new stack trace under the given key.
 * sendReport reads the saved text back under that same key, cuts it to 5000 characters and sends
 * it as an event.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.MibeFen;

import java.io.IOException;
import java.util.HashSet;

public enum ErrorReporter2 {

    INSTANCE;

    private static final String LAST_TIME_POSTFIX = "_last_time";
    private static final String LAST_POSTFIX = "_last";


    public void reportError(Exception e) {
        if (!shouldReport(e, "saved_exception")) {
            return;
        }
        sendReport("saved_exception", 3, "exception");
    }


    public boolean shouldReport(Exception e, String key) {

        if (e instanceof IOException) {
            return false;
        }

        String currentError = AdUtils.stackTraceToString(e);
        String lastError = StorageManager.INSTANCE.getString(key + LAST_POSTFIX, null);

        boolean moreThanOneDay = true;
        // A repeat is detected by containment: the new trace must contain the text stored under
        // key + "_last".
        if (lastError != null && currentError.contains(lastError)) {
            long lastPopUpDate = StorageManager.INSTANCE.getLong(key + LAST_TIME_POSTFIX);
            // the same error is reported again only after 24 hours
            moreThanOneDay = (System.currentTimeMillis() - lastPopUpDate) > 86400000L;
        }

        if (!moreThanOneDay) {
            return false;
        }
        // The saved trace is what sendReport later reads for the same key.
        StorageManager.editor.putString(key, currentError).commit();
        return true;
    }

    public void sendReport(String key, int reportCode, String type) {
        // Nothing is sent before the MibeFen context exists.
        if (MibeFen.getContext() == null) {
            return;
        }
        String error = StorageManager.INSTANCE.getString(key, null);
        // When nothing is stored, report codes 1 and 2 stop here.
        if (error == null && (reportCode == 1 || reportCode == 2)) {
            return;
        }

        AdRequestParams params = new AdRequestParams("", null);
        HashSet simpleTypes = AdUtils.SIMPLE_TYPES;
        // Example: a 12000-character trace is sent as its first 5000 characters; shorter traces go
        // in full.
        params.errorText = error.substring(0, Math.min(5000, error.length()));
        EventReporter.sendEvent(key, reportCode, type, "", params);
    }
}

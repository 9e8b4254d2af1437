/*
 * Sends an ad event request with the URL, rendering id and an optional SDK name. On success it
 * moves the stored value under key to key_last and records the time.
 */
package p.haeg.adapter;

import android.text.TextUtils;

public final class EventReporter {

    public static void logEvent(int pid, String url, String sdk) {
        sendEvent(null, pid, url, sdk, new ConfigPayload("", null));
    }

    public static void sendEvent(String key, int pid, String url, String sdk, ConfigPayload adPayload) {
        adPayload.adUrl = url;
        adPayload.renderingId = pid;
        if (!TextUtils.isEmpty(sdk)) {
            adPayload.sdkName = sdk;
        }
        // logEvent passes a null key, so its success writes nothing. A failure never touches
        // storage.
        EventRequest request = new EventRequest(adPayload, (status, message, response) -> {
            if (status == AdError2.SUCCESS) {
                if (key != null) {
                    StorageManager.instance.putString(key + "_last", StorageManager.instance.getString(key, ""));
                    StorageManager.editor.putLong(key + "_last_time", System.currentTimeMillis()).apply();
                    StorageManager.instance.removeKey(key);
                }
            }
        });

        AdRequestManager.getInstance().requestEvent(request);
    }
}

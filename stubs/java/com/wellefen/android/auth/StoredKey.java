// Stand-in for the head-unit SDK's StoredKey (vendor code not served here): a connect
// key the head unit accepted before, by hardware id.
package com.wellefen.android.auth;

public class StoredKey {
    private final String hardwareId;
    private final String key;

    StoredKey(String hardwareId, String key) {
        this.hardwareId = hardwareId;
        this.key = key;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getKey() {
        return key;
    }
}

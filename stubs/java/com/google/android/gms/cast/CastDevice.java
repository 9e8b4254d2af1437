// Stand-in for the Cast framework's CastDevice (not served here): a receiver device by its name.
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}

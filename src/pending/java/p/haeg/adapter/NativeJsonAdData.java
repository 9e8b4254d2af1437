/*
 * Specializes the ad network config for a JSON ad object, passing "native" as its second argument.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class NativeJsonAdData extends AdNetworkConfig4 {

    public NativeJsonAdData(JSONObject adObject) {
        super(adObject, "native");
    }
}

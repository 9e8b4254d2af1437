// Stand-in for the head-unit SDK's WoprHash (vendor code not in the recovered tree): the
// vendor's licence function for the connect handshake. It can't be had, and no key is made
// here: it always refuses (null), so securityCheck sends no CONNECT_ACK.
package com.wellefen.android;

class WoprHash {

    static String compute(String appKey, String bluetoothName, String phoneUid, String hardwareId,
            String securityVersion, String versionCode, String sdkInt) {
        return null;
    }
}

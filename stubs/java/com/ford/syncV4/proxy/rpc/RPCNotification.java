// Stand-in for the SYNC proxy SDK's RPCNotification (not served here): a notification from the car.
package com.ford.syncV4.proxy.rpc;

public class RPCNotification extends RPCMessage {
    public RPCNotification() {
        // The SDK names each notification; here all share one name.
        super("Notification");
    }
}

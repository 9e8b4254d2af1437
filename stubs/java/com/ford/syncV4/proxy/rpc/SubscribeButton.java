// Stand-in for the SYNC proxy SDK's SubscribeButton (not served here): the SubscribeButton request.
package com.ford.syncV4.proxy.rpc;

public class SubscribeButton extends RPCRequest {
    public SubscribeButton() {
        super("SubscribeButton");
    }
}

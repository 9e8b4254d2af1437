// Stand-in for the SYNC proxy SDK's SubscribeButtonResponse (not served here): the car's answer to SubscribeButton.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SubscribeButtonResponse extends RPCResponse {
    public SubscribeButtonResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's UnsubscribeButtonResponse (not served here): the car's answer to UnsubscribeButton.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class UnsubscribeButtonResponse extends RPCResponse {
    public UnsubscribeButtonResponse(Result resultCode) {
        super(resultCode);
    }
}

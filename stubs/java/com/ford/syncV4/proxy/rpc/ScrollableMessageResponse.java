// Stand-in for the SYNC proxy SDK's ScrollableMessageResponse (not served here): the car's answer to ScrollableMessage.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ScrollableMessageResponse extends RPCResponse {
    public ScrollableMessageResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's ShowResponse (not served here): the car's answer to Show.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ShowResponse extends RPCResponse {
    public ShowResponse(Result resultCode) {
        super(resultCode);
    }
}

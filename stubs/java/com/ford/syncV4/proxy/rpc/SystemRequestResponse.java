// Stand-in for the SYNC proxy SDK's SystemRequestResponse (not served here): the car's answer to SystemRequest.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SystemRequestResponse extends RPCResponse {
    public SystemRequestResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's ResetGlobalPropertiesResponse (not served here): the car's answer to ResetGlobalProperties.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ResetGlobalPropertiesResponse extends RPCResponse {
    public ResetGlobalPropertiesResponse(Result resultCode) {
        super(resultCode);
    }
}

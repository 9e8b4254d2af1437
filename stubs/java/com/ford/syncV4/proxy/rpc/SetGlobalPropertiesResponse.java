// Stand-in for the SYNC proxy SDK's SetGlobalPropertiesResponse (not served here): the car's answer to SetGlobalProperties.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SetGlobalPropertiesResponse extends RPCResponse {
    public SetGlobalPropertiesResponse(Result resultCode) {
        super(resultCode);
    }
}

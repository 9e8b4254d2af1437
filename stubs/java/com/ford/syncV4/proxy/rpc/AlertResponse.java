// Stand-in for the SYNC proxy SDK's AlertResponse (not served here): the car's answer to Alert.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class AlertResponse extends RPCResponse {
    public AlertResponse(Result resultCode) {
        super(resultCode);
    }
}

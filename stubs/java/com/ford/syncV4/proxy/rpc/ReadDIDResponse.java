// Stand-in for the SYNC proxy SDK's ReadDIDResponse (not served here): the car's answer to ReadDID.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ReadDIDResponse extends RPCResponse {
    public ReadDIDResponse(Result resultCode) {
        super(resultCode);
    }
}

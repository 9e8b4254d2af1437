// Stand-in for the SYNC proxy SDK's PutFileResponse (not served here): the car's answer to PutFile.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class PutFileResponse extends RPCResponse {
    public PutFileResponse(Result resultCode) {
        super(resultCode);
    }
}

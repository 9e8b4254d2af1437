// Stand-in for the SYNC proxy SDK's GetDTCsResponse (not served here): the car's answer to GetDTCs.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class GetDTCsResponse extends RPCResponse {
    public GetDTCsResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's SetDisplayLayoutResponse (not served here): the car's answer to SetDisplayLayout.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SetDisplayLayoutResponse extends RPCResponse {
    public SetDisplayLayoutResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's AddCommandResponse (not served here): the car's answer to AddCommand.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class AddCommandResponse extends RPCResponse {
    public AddCommandResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's DeleteCommandResponse (not served here): the car's answer to DeleteCommand.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class DeleteCommandResponse extends RPCResponse {
    public DeleteCommandResponse(Result resultCode) {
        super(resultCode);
    }
}

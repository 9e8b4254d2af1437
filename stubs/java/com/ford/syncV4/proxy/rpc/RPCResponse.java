// Stand-in for the SYNC proxy SDK's RPCResponse (not served here): the car's answer to a request.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class RPCResponse extends RPCMessage {
    private final Result resultCode;

    public RPCResponse(Result resultCode) {
        super("Response");
        this.resultCode = resultCode;
    }

    /**
     * The SDK gives the car's info text; this gives the result's name.
     */
    public String getInfo() {
        return resultCode.name();
    }

    public Result getResultCode() {
        return resultCode;
    }

    public Boolean getSuccess() {
        return resultCode == Result.SUCCESS;
    }
}

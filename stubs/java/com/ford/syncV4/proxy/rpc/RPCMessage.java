// Stand-in for the SYNC proxy SDK's RPCMessage (not served here): a request, response or notification, named as the car protocol names it.
package com.ford.syncV4.proxy.rpc;

public class RPCMessage {
    private final String functionName;

    public RPCMessage(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }
}

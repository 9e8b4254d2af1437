// Stand-in for the SYNC proxy SDK's RPCRequest (not served here): a request the app sends the car, with its parameters.
package com.ford.syncV4.proxy.rpc;

import java.util.HashMap;
import java.util.Map;

public class RPCRequest extends RPCMessage {
    public final Map<String, Object> parameters = new HashMap<String, Object>();

    public RPCRequest(String functionName) {
        super(functionName);
    }
}

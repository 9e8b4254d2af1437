// Stand-in for the SYNC proxy SDK's DiagnosticMessageResponse (not served here): the car's answer to DiagnosticMessage.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class DiagnosticMessageResponse extends RPCResponse {
    public DiagnosticMessageResponse(Result resultCode) {
        super(resultCode);
    }
}

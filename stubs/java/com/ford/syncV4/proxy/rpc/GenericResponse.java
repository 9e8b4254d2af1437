// Stand-in for the SYNC proxy SDK's GenericResponse (not served here): the car's answer to Generic.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class GenericResponse extends RPCResponse {
    public GenericResponse(Result resultCode) {
        super(resultCode);
    }
}

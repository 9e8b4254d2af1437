// Stand-in for the SYNC proxy SDK's ChangeRegistrationResponse (not served here): the car's answer to ChangeRegistration.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ChangeRegistrationResponse extends RPCResponse {
    public ChangeRegistrationResponse(Result resultCode) {
        super(resultCode);
    }
}

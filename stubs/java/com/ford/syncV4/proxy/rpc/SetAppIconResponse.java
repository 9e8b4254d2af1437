// Stand-in for the SYNC proxy SDK's SetAppIconResponse (not served here): the car's answer to SetAppIcon.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SetAppIconResponse extends RPCResponse {
    public SetAppIconResponse(Result resultCode) {
        super(resultCode);
    }
}

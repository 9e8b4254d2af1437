// Stand-in for the SYNC proxy SDK's DeleteSubMenuResponse (not served here): the car's answer to DeleteSubMenu.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class DeleteSubMenuResponse extends RPCResponse {
    public DeleteSubMenuResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's AddSubMenuResponse (not served here): the car's answer to AddSubMenu.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class AddSubMenuResponse extends RPCResponse {
    public AddSubMenuResponse(Result resultCode) {
        super(resultCode);
    }
}

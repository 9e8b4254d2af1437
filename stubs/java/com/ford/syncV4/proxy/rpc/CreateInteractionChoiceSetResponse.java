// Stand-in for the SYNC proxy SDK's CreateInteractionChoiceSetResponse (not served here): the car's answer to CreateInteractionChoiceSet.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class CreateInteractionChoiceSetResponse extends RPCResponse {
    public CreateInteractionChoiceSetResponse(Result resultCode) {
        super(resultCode);
    }
}

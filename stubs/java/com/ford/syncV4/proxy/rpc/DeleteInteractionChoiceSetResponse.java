// Stand-in for the SYNC proxy SDK's DeleteInteractionChoiceSetResponse (not served here): the car's answer to DeleteInteractionChoiceSet.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class DeleteInteractionChoiceSetResponse extends RPCResponse {
    public DeleteInteractionChoiceSetResponse(Result resultCode) {
        super(resultCode);
    }
}

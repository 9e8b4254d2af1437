// Stand-in for the SYNC proxy SDK's PerformInteractionResponse (not served here): the car's answer to PerformInteraction: the choice made.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class PerformInteractionResponse extends RPCResponse {
    private final Integer choiceID;

    public PerformInteractionResponse(Result resultCode, Integer choiceID) {
        super(resultCode);
        this.choiceID = choiceID;
    }

    public Integer getChoiceID() {
        return choiceID;
    }
}

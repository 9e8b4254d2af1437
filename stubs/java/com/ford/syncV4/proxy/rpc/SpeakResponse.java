// Stand-in for the SYNC proxy SDK's SpeakResponse (not served here): the car's answer to Speak.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SpeakResponse extends RPCResponse {
    public SpeakResponse(Result resultCode) {
        super(resultCode);
    }
}

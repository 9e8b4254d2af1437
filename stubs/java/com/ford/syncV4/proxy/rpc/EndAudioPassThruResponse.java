// Stand-in for the SYNC proxy SDK's EndAudioPassThruResponse (not served here): the car's answer to EndAudioPassThru.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class EndAudioPassThruResponse extends RPCResponse {
    public EndAudioPassThruResponse(Result resultCode) {
        super(resultCode);
    }
}

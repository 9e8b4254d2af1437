// Stand-in for the SYNC proxy SDK's PerformAudioPassThruResponse (not served here): the car's answer to PerformAudioPassThru.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class PerformAudioPassThruResponse extends RPCResponse {
    public PerformAudioPassThruResponse(Result resultCode) {
        super(resultCode);
    }
}

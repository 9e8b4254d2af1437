// Stand-in for the SYNC proxy SDK's SetMediaClockTimerResponse (not served here): the car's answer to SetMediaClockTimer.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SetMediaClockTimerResponse extends RPCResponse {
    public SetMediaClockTimerResponse(Result resultCode) {
        super(resultCode);
    }
}

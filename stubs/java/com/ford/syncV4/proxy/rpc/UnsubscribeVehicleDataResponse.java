// Stand-in for the SYNC proxy SDK's UnsubscribeVehicleDataResponse (not served here): the car's answer to UnsubscribeVehicleData.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class UnsubscribeVehicleDataResponse extends RPCResponse {
    public UnsubscribeVehicleDataResponse(Result resultCode) {
        super(resultCode);
    }
}

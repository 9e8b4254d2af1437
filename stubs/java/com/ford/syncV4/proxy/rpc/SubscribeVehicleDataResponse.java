// Stand-in for the SYNC proxy SDK's SubscribeVehicleDataResponse (not served here): the car's answer to SubscribeVehicleData.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SubscribeVehicleDataResponse extends RPCResponse {
    public SubscribeVehicleDataResponse(Result resultCode) {
        super(resultCode);
    }
}

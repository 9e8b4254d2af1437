// Stand-in for the SYNC proxy SDK's GetVehicleDataResponse (not served here): the car's answer to GetVehicleData.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class GetVehicleDataResponse extends RPCResponse {
    public GetVehicleDataResponse(Result resultCode) {
        super(resultCode);
    }
}

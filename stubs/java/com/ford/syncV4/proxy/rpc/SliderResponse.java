// Stand-in for the SYNC proxy SDK's SliderResponse (not served here): the car's answer to Slider.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class SliderResponse extends RPCResponse {
    public SliderResponse(Result resultCode) {
        super(resultCode);
    }
}

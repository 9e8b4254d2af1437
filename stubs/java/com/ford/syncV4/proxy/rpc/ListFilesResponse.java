// Stand-in for the SYNC proxy SDK's ListFilesResponse (not served here): the car's answer to ListFiles.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class ListFilesResponse extends RPCResponse {
    public ListFilesResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's DeleteFileResponse (not served here): the car's answer to DeleteFile.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.Result;

public class DeleteFileResponse extends RPCResponse {
    public DeleteFileResponse(Result resultCode) {
        super(resultCode);
    }
}

// Stand-in for the SYNC proxy SDK's Alert (not served here): the Alert request.
package com.ford.syncV4.proxy.rpc;

public class Alert extends RPCRequest {
    public Alert() {
        super("Alert");
    }
}

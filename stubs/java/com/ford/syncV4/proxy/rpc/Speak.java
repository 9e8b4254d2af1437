// Stand-in for the SYNC proxy SDK's Speak (not served here): the Speak request.
package com.ford.syncV4.proxy.rpc;

public class Speak extends RPCRequest {
    public Speak() {
        super("Speak");
    }
}

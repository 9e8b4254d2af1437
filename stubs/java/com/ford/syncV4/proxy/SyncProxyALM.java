// Stand-in for the SYNC proxy SDK's SyncProxyALM (not served here): an in-process car. It keeps
// every request the app sends, in order, and hands the car's callbacks to the app's listener
// when a run fires them through listener().
package com.ford.syncV4.proxy;

import com.ford.syncV4.exception.SyncException;
import com.ford.syncV4.proxy.interfaces.IProxyListenerALM;
import com.ford.syncV4.proxy.rpc.RPCRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncProxyALM {
    /** The proxy the app built last, for a run to play the car on. */
    public static volatile SyncProxyALM last;

    public final List<RPCRequest> requests = new CopyOnWriteArrayList<RPCRequest>();
    private final IProxyListenerALM listener;
    private boolean connected = true;

    /**
     * Unlike the SDK's proxy, which starts a transport and registers the app with SYNC, this
     * constructor connects to nothing and ignores appName, isMediaApp and appID.
     */
    public SyncProxyALM(IProxyListenerALM listener, String appName, Boolean isMediaApp, String appID) throws SyncException {
        this.listener = listener;
        last = this;
    }

    public IProxyListenerALM listener() {
        return listener;
    }

    public void sendRPCRequest(RPCRequest request) throws SyncException {
        if (!connected) {
            throw new SyncException("proxy disposed");
        }
        requests.add(request);
    }

    public void dispose() throws SyncException {
        connected = false;
    }

    public Boolean getIsConnected() {
        return connected;
    }
}

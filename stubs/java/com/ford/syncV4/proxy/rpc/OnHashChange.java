// Stand-in for the SYNC proxy SDK's OnHashChange (not served here): a notification from the car.
package com.ford.syncV4.proxy.rpc;

public class OnHashChange extends RPCNotification {
}

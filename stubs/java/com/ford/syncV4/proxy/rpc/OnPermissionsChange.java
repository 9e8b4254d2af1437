// Stand-in for the SYNC proxy SDK's OnPermissionsChange (not served here): a notification from the car.
package com.ford.syncV4.proxy.rpc;

public class OnPermissionsChange extends RPCNotification {
}

// Stand-in for the SYNC proxy SDK's OnLanguageChange (not served here): a notification from the car.
package com.ford.syncV4.proxy.rpc;

public class OnLanguageChange extends RPCNotification {
}

// Stand-in for the SYNC proxy SDK's OnButtonEvent (not served here): a button going down or up on the car.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.ButtonName;

/**
 * The SDK's OnButtonEvent also has getButtonEventMode; this stub has none.
 */
public class OnButtonEvent extends RPCNotification {
    private final ButtonName buttonName;

    public OnButtonEvent(ButtonName buttonName) {
        this.buttonName = buttonName;
    }

    public ButtonName getButtonName() {
        return buttonName;
    }
}

// Stand-in for the SYNC proxy SDK's OnButtonPress (not served here): a short or long press of a car button.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode;

public class OnButtonPress extends RPCNotification {
    private final ButtonName buttonName;
    private final ButtonPressMode buttonPressMode;

    public OnButtonPress(ButtonName buttonName, ButtonPressMode buttonPressMode) {
        this.buttonName = buttonName;
        this.buttonPressMode = buttonPressMode;
    }

    public ButtonName getButtonName() {
        return buttonName;
    }

    public ButtonPressMode getButtonPressMode() {
        return buttonPressMode;
    }
}

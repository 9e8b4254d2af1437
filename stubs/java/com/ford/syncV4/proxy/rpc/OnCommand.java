// Stand-in for the SYNC proxy SDK's OnCommand (not served here): a voice or menu command chosen in the car.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.TriggerSource;

public class OnCommand extends RPCNotification {
    private final Integer cmdID;
    private final TriggerSource triggerSource;

    public OnCommand(Integer cmdID, TriggerSource triggerSource) {
        this.cmdID = cmdID;
        this.triggerSource = triggerSource;
    }

    public Integer getCmdID() {
        return cmdID;
    }

    public TriggerSource getTriggerSource() {
        return triggerSource;
    }
}

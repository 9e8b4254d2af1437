// Stand-in for the SYNC proxy SDK's OnHMIStatus (not served here): the car's screen level and audio state for the app.
package com.ford.syncV4.proxy.rpc;

import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;

/**
 * The SDK's OnHMIStatus also has getSystemContext; this stub has none.
 */
public class OnHMIStatus extends RPCNotification {
    private final HMILevel hmiLevel;
    private final AudioStreamingState audioStreamingState;

    public OnHMIStatus(HMILevel hmiLevel, AudioStreamingState audioStreamingState) {
        this.hmiLevel = hmiLevel;
        this.audioStreamingState = audioStreamingState;
    }

    public HMILevel getHmiLevel() {
        return hmiLevel;
    }

    public AudioStreamingState getAudioStreamingState() {
        return audioStreamingState;
    }
}

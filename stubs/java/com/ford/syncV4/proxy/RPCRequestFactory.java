// Stand-in for the SYNC proxy SDK's RPCRequestFactory (not served here): builds each request with
// its parameters under the names the car protocol gives them.
package com.ford.syncV4.proxy;

import com.ford.syncV4.proxy.rpc.Alert;
import com.ford.syncV4.proxy.rpc.Choice;
import com.ford.syncV4.proxy.rpc.RPCRequest;
import com.ford.syncV4.proxy.rpc.Speak;
import com.ford.syncV4.proxy.rpc.SubscribeButton;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.InteractionMode;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;

import java.util.Vector;

public class RPCRequestFactory {

    private static <T extends RPCRequest> T with(T request, Integer correlationID, Object... nameValues) {
        request.parameters.put("correlationID", correlationID);
        for (int i = 0; i < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                request.parameters.put((String) nameValues[i], nameValues[i + 1]);
            }
        }
        return request;
    }

    /**
     * Returns a plain RPCRequest named AddCommand, where the SYNC SDK returns its own AddCommand
     * class; the other builders typed RPCRequest here differ the same way.
     */
    public static RPCRequest buildAddCommand(Integer commandID, String menuText, Vector<String> vrCommands, Integer correlationID) {
        return with(new RPCRequest("AddCommand"), correlationID, "cmdID", commandID, "menuName", menuText, "vrCommands", vrCommands);
    }

    public static RPCRequest buildDeleteCommand(Integer commandID, Integer correlationID) {
        return with(new RPCRequest("DeleteCommand"), correlationID, "cmdID", commandID);
    }

    public static RPCRequest buildCreateInteractionChoiceSet(Vector<Choice> choiceSet, Integer interactionChoiceSetID, Integer correlationID) {
        return with(new RPCRequest("CreateInteractionChoiceSet"), correlationID, "choiceSet", choiceSet, "interactionChoiceSetID", interactionChoiceSetID);
    }

    public static RPCRequest buildDeleteInteractionChoiceSet(Integer interactionChoiceSetID, Integer correlationID) {
        return with(new RPCRequest("DeleteInteractionChoiceSet"), correlationID, "interactionChoiceSetID", interactionChoiceSetID);
    }

    public static SubscribeButton buildSubscribeButton(ButtonName buttonName, Integer correlationID) {
        return with(new SubscribeButton(), correlationID, "buttonName", buttonName);
    }

    public static RPCRequest buildPerformInteraction(String initPrompt, String displayText, Integer interactionChoiceSetID, Integer correlationID) {
        Vector<Integer> ids = new Vector<Integer>();
        ids.add(interactionChoiceSetID);
        return buildPerformInteraction(initPrompt, displayText, ids, null, null, InteractionMode.BOTH, null, correlationID);
    }

    public static RPCRequest buildPerformInteraction(String initPrompt, String displayText, Vector<Integer> interactionChoiceSetIDList,
            String helpPrompt, String timeoutPrompt, InteractionMode interactionMode, Integer timeout, Integer correlationID) {
        return with(new RPCRequest("PerformInteraction"), correlationID, "initialPrompt", initPrompt, "initialText", displayText,
                "interactionChoiceSetIDList", interactionChoiceSetIDList, "helpPrompt", helpPrompt, "timeoutPrompt", timeoutPrompt,
                "interactionMode", interactionMode, "timeout", timeout);
    }

    public static RPCRequest buildShow(String mainText1, String mainText2, String statusBar, String mediaClock, String mediaTrack,
            TextAlignment alignment, Integer correlationID) {
        return with(new RPCRequest("Show"), correlationID, "mainField1", mainText1, "mainField2", mainText2, "statusBar", statusBar,
                "mediaClock", mediaClock, "mediaTrack", mediaTrack, "alignment", alignment);
    }

    /**
     * The text goes in as one string, where the SYNC SDK first wraps it in a vector of TTS chunks;
     * buildAlert and the prompts of buildPerformInteraction differ the same way.
     */
    public static Speak buildSpeak(String ttsText, Integer correlationID) {
        return with(new Speak(), correlationID, "ttsChunks", ttsText);
    }

    public static Alert buildAlert(String ttsText, String alertText1, String alertText2, Boolean playTone, Integer duration, Integer correlationID) {
        return with(new Alert(), correlationID, "ttsChunks", ttsText, "alertText1", alertText1, "alertText2", alertText2,
                "playTone", playTone, "duration", duration);
    }
}

// Stand-in for Firebase In-App Messaging's message base (not served here): its type and the
// campaign's custom data.
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public abstract class InAppMessage {
    private final MessageType messageType;
    private final Map<String, String> data;

    protected InAppMessage(MessageType messageType, Map<String, String> data) {
        this.messageType = messageType;
        this.data = data;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public Map<String, String> getData() {
        return data;
    }
}

// Stand-in for Firebase In-App Messaging's card message (not served here).
package com.google.firebase.inappmessaging.model;

import java.util.Map;

/**
 * Has no landscape image or background colour, which the Firebase CardMessage carries.
 */
public final class CardMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData portraitImageData;
    private final Action primaryAction;
    private final Action secondaryAction;

    public CardMessage(Text title, Text body, ImageData portraitImageData, Action primaryAction, Action secondaryAction, Map<String, String> data) {
        super(MessageType.CARD, data);
        this.title = title;
        this.body = body;
        this.portraitImageData = portraitImageData;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    public Text getTitle() { return title; }

    public Text getBody() { return body; }

    public ImageData getPortraitImageData() { return portraitImageData; }

    public Action getPrimaryAction() { return primaryAction; }

    public Action getSecondaryAction() { return secondaryAction; }
}

// Stand-in for Firebase In-App Messaging's message action (not served here): a link and its button.
package com.google.firebase.inappmessaging.model;

public final class Action {
    private final String actionUrl;
    private final Button button;

    public Action(String actionUrl, Button button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }

    public String getActionUrl() { return actionUrl; }

    public Button getButton() { return button; }
}

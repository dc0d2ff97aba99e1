/*
 * Holds a push notification's message text and its PushCategory, both final and set once in the
 * constructor; getAlertType returns the category stored as alert.
 */
package com.lantalio.connectedcar.core.events;

import com.lantalio.connectedcar.api.pushnotifications.PushCategory;

public class PushNotificationEvent {
    private final String notificationMessage;
    private final PushCategory alert;

    public PushNotificationEvent(String message, PushCategory alert) {
        this.notificationMessage = message;
        this.alert = alert;
    }

    public PushCategory getAlertType() {
        return alert;
    }

    public String getMessage() {
        return notificationMessage;
    }
}

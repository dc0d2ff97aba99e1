package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted when the user opens a push notification, so the dashboard reloads its data.
 */
public class RefreshFromPushNotificationEvent {
}

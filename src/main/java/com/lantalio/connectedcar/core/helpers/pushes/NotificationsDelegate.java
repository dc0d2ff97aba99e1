package com.lantalio.connectedcar.core.helpers.pushes;

/**
 * Receives push token changes, device registrations and incoming messages. Stub ignores all three.
 */
public interface NotificationsDelegate {
    void onTokenChanged(String newToken);
    void onDeviceRegistered(String registeredToken);
    void onMessageReceived(Notification message);

    class Stub implements  NotificationsDelegate {
        public void onTokenChanged(String newToken) {

        }

        public void onDeviceRegistered(String registeredToken) {

        }


        public void onMessageReceived(Notification message) {

        }
    }
}

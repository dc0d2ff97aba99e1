/*
 * The push notification helper contract: a delegate through initialize, a context, registering and
 * unregistering a device, and enabling or disabling notifications.
 */
package com.lantalio.connectedcar.core.helpers.pushes;

import android.content.Context;

public interface NotificationsHelper {
    void setNotificationsEnabled(boolean enabled);

    void register();

    void unregisterDevice(String token);

    boolean initialize(NotificationsDelegate notificationsDelegate);

    void setContext(Context context);

    // no-op implementation of NotificationsHelper
    class Stub implements NotificationsHelper {

        public void setContext(Context context){}
        @Override
        public void setNotificationsEnabled(boolean enabled) {

        }

        public Context getContext() {
            return null;
        }

        @Override
        public void register() {

        }

        public void unregister() {

        }

        @Override
        public void unregisterDevice(String token) {

        }

        @Override
        public boolean initialize(NotificationsDelegate notificationsDelegate) {
            return true;
        }

        public NotificationsDelegate clearDelegate() {
            return null;
        }

        public NotificationsDelegate setDelegate(NotificationsDelegate notificationsDelegate) {
            return null;
        }
    }
}

package com.lantalio.connectedcar.api.pushnotifications;

import com.lantalio.connectedcar.core.Settings;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes injected values straight into the delegate's fields. Each method sets one field and
 * performs no null check.
 */
public final class PushNotificationDelegate_MembersInjector {

    /**
     * @param instance    instance to be injected
     * @param settings    value to be injected for {@link PushNotificationDelegate#settings}
     */
    public static void injectSettings(PushNotificationDelegate instance, Settings settings) {
        instance.settings = settings;
    }

    /**
     * @param instance    instance to be injected
     * @param eventBus    value to be injected for {@link PushNotificationDelegate#eventBus}
     */
    public static void injectEventBus(PushNotificationDelegate instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}

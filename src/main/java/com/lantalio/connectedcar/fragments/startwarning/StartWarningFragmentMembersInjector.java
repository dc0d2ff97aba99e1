/*
 * Assigns each of the fragment's three dependencies by writing its protected field directly. This
 * works because the class is in the same package. Each method overwrites the field with the
 * instance it is given.
 */
package com.lantalio.connectedcar.fragments.startwarning;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;

import org.greenrobot.eventbus.EventBus;

public final class StartWarningFragmentMembersInjector {
    public static void injectSettings(StartWarningFragment instance, Settings settings) {
        instance.settings = settings;
    }

    public static void injectStartWarningQuery(StartWarningFragment instance, UserInformationQuery startWarningQuery) {
        instance.startWarningQuery = startWarningQuery;
    }

    public static void injectEventBus(StartWarningFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}

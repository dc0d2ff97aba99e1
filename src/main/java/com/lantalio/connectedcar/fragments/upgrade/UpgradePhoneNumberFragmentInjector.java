/*
 * Assigns the three package-visible dependencies of UpgradePhoneNumberFragment, one field per
 * method; settings must be set before onViewCreated, which reads it, and the query and event bus
 * before the first submit.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;

import org.greenrobot.eventbus.EventBus;

public final class UpgradePhoneNumberFragmentInjector {
    public static void injectSettings(UpgradePhoneNumberFragment instance, Settings settings) {
        instance.settings = settings;
    }

    public static void injectPhoneNumberQuery(UpgradePhoneNumberFragment instance,
            UserInformationQuery phoneNumberQuery) {
        instance.phoneNumberQuery = phoneNumberQuery;
    }

    public static void injectEventBus(UpgradePhoneNumberFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}

/*
 * Fills the settings, SMS alert query and EventBus fields of an UpgradingUserActivity, one static
 * method per field. Each call just replaces the field's current value, so calling a method twice
 * keeps only the second argument.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;

import org.greenrobot.eventbus.EventBus;

public final class UpgradingUserActivityMembersInjector {

    public static void injectSettings(final UpgradingUserActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectSmsAlertQuery(final UpgradingUserActivity instance, final SmsAlertQuery smsAlertQuery) {
        instance.smsAlertQuery = smsAlertQuery;
    }

    public static void injectGlobalEventBus(final UpgradingUserActivity instance, final EventBus globalEventBus) {
        instance.globalEventBus = globalEventBus;
    }

}

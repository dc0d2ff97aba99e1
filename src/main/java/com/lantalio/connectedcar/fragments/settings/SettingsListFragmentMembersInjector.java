/*
 * Static setters that place settings, the SMS alert query, the vehicle query and the event bus
 * directly into a SettingsListFragment's fields. Settings and the vehicle query must be set before
 * the fragment builds its rows and resumes, because that code uses them without null checks;
 * eventBus is checked for null.
 */
package com.lantalio.connectedcar.fragments.settings;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

import org.greenrobot.eventbus.EventBus;

public final class SettingsListFragmentMembersInjector {
    public static void injectSettings(SettingsListFragment settingsListFragment, Settings settings) {
        settingsListFragment.settings = settings;
    }

    public static void injectSmsAlertQuery(SettingsListFragment settingsListFragment, SmsAlertQuery smsAlertQuery) {
        settingsListFragment.smsAlertQuery = smsAlertQuery;
    }

    public static void injectVehicleQuery(SettingsListFragment settingsListFragment, VehicleQueries vehicleQuery) {
        settingsListFragment.vehicleQuery = vehicleQuery;
    }

    public static void injectEventBus(SettingsListFragment settingsListFragment, EventBus eventBus) {
        settingsListFragment.eventBus = eventBus;
    }
}

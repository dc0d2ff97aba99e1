/*
 * Sets the Settings and PermissionsHelper of a PermissionsActivity; the two static methods each
 * assign one field, throw NullPointerException if the activity is null, and accept a null
 * dependency without complaint.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;

public final class PermissionsActivityMembersInjector {

    public static void injectSettings(final PermissionsActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectPermissionsHelper(final PermissionsActivity instance,
            final PermissionsHelper permissionsHelper) {
        instance.permissionsHelper = permissionsHelper;
    }

}

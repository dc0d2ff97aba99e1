/*
 * Assigns the given Settings to a WhatsNewActivity's settings field, replacing any earlier value.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;

public final class WhatsNewActivityMembersInjector {

    public static void injectSettings(final WhatsNewActivity instance, final Settings settings) {
        instance.settings = settings;
    }

}

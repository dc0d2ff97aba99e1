package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;

import d.b_2;

/**
 * Holds one static setter, so the settings field must stay visible from this class.
 */
public final class WhatsNewActivityMembersInjector implements b_2<WhatsNewActivity> {

    public static void injectSettings(final WhatsNewActivity instance, final Settings settings) {
        instance.settings = settings;
    }

}

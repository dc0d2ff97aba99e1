/*
 * Static setters that copy a settings object, a user-information query and an event bus straight
 * into a FnolFragment's fields, with no checks; the data query lands in the field named
 * numberQuery.
 */
package com.lantalio.connectedcar.fragments.settings;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;

import org.greenrobot.eventbus.EventBus;

public final class FnolFragmentMembersInjector {
    public static void injectSettings(FnolFragment fnolFragment, Settings settings) {
        fnolFragment.settings = settings;
    }

    public static void injectDataQuery(FnolFragment fnolFragment, UserInformationQuery dataQuery) {
        fnolFragment.numberQuery = dataQuery;
    }

    public static void injectEventBus(FnolFragment fnolFragment, EventBus eventBus) {
        fnolFragment.eventBus = eventBus;
    }
}

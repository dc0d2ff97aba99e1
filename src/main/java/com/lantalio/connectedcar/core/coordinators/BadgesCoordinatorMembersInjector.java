/*
 * Stores the badge sync query in the coordinator's badgeLoader field, which loadBadges calls to
 * fetch badges.
 */
package com.lantalio.connectedcar.core.coordinators;

import com.lantalio.connectedcar.data.queries.BadgeSyncQuery;

public final class BadgesCoordinatorMembersInjector
{

    public static void injectBadgeLoader(BadgesCoordinator instance, BadgeSyncQuery badgeLoader)
    {
        instance.badgeLoader = badgeLoader;
    }

}

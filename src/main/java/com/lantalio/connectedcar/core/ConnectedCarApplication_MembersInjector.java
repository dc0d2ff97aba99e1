/*
 * Static setters that each write one dependency into the matching protected field of a
 * ConnectedCarApplication. The fields are protected so that this class, in the same package, can
 * assign them directly. The application reads those fields in onCreate right after
 * component.inject, so every one must be set by then. Values are stored exactly as passed, with no
 * null checks.
 */
package com.lantalio.connectedcar.core;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.core.startup.ContextInitializer;
import com.lantalio.connectedcar.data.migration.DatabaseMigrator;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

public final class ConnectedCarApplication_MembersInjector {

    /**
     * Used by LoggingInitializer.initLogging, the first step after injection in onCreate.
     */
    public static void injectApiServiceFactory(ConnectedCarApplication instance, ApiServiceFactory apiServiceFactory) {
        instance.apiServiceFactory = apiServiceFactory;
    }

    /**
     * Read by the activity lifecycle callbacks to decide whether to restart the trip export.
     */
    public static void injectSettings(ConnectedCarApplication instance, Settings settings) {
        instance.settings = settings;
    }

    public static void injectCrashReportingInitializer(ConnectedCarApplication instance, ContextInitializer crashReportingInitializer) {
        instance.crashReportingInitializer = crashReportingInitializer;
    }

    public static void injectMapsHelper(ConnectedCarApplication instance, MapsHelper mapsHelper) {
        instance.mapsHelper = mapsHelper;
    }

    public static void injectNotificationsHelper(ConnectedCarApplication instance, NotificationsHelper notificationsHelper) {
        instance.notificationsHelper = notificationsHelper;
    }

    public static void injectDatabaseInitializer(ConnectedCarApplication instance, DatabaseMigrator databaseInitializer) {
        instance.databaseInitializer = databaseInitializer;
    }

    public static void injectRoutingHelper(ConnectedCarApplication instance, RoutingHelper routingHelper) {
        instance.routingHelper = routingHelper;
    }
}

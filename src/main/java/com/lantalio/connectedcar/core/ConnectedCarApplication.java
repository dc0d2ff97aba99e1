/*
 * Application entry point that, on process start, builds the dependency component and injects its
 * services. It then sets up logging, Joda time zone data, the ActiveAndroid database and its
 * migration, maps, crash reporting, the security provider and push notifications. It keeps a
 * static reference to itself for global context lookups. A counter of resumed activities decides
 * when the trip export service is restarted, which is when the app comes back to the foreground
 * with an export marked started. The same counter decides when the service is stopped, one minute
 * after the last activity leaves. Export state is read from the injected Settings.
 */
package com.lantalio.connectedcar.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.pushnotifications.PushNotificationDelegate;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.core.startup.ContextInitializer;
import com.lantalio.connectedcar.data.DatabaseContentProvider;
import com.lantalio.connectedcar.data.migration.DatabaseMigrator;
import com.lantalio.connectedcar.data.queries.LeaderboardQuery;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.dependencyinjection.CoreModule;
import com.lantalio.connectedcar.dependencyinjection.DaggerApplicationComponent;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.logging.LoggingInitializer;
import com.lantalio.connectedcar.services.TripExportService;

public class ConnectedCarApplication extends MultiDexApplication {
    protected Settings settings;
    protected ApiServiceFactory apiServiceFactory;
    protected NotificationsHelper notificationsHelper;
    protected MapsHelper mapsHelper;
    protected DatabaseMigrator databaseInitializer;
    protected ContextInitializer crashReportingInitializer;
    protected RoutingHelper routingHelper;
    private static ConnectedCarApplication instance;
    private ApplicationStateMonitoring stateMonitoring;
    private AppInjector component;
    Intent tripExportIntent;

    /**
     * Returns null instead of throwing when the package manager cannot find this app's own
     * package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static ConnectedCarApplication getInstance() {
        return instance;
    }

    /**
     * Valid only after onCreate has stored the instance; earlier calls fail with a
     * NullPointerException.
     */
    public static Context getAppContext() {
        return ConnectedCarApplication.instance.getApplicationContext();
    }

    private void initActivityLifecycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Resumed minus paused activities, so it is 0 only while no activity of the app is in
            // the foreground.
            int currentlyRunningActivities = 0;
            // Created during onCreate on the main thread, so the delayed stop runs on the main
            // looper.
            Handler handler = new Handler();
            int stopServiceDelay = 60 * 1000;
            // Reads tripExportIntent when it runs, not when it is created, so the field assigned
            // later in onCreate is the one used.
            Runnable stopServiceRunnable = () -> ConnectedCarApplication.this.stopService(tripExportIntent);

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentlyRunningActivities++;
                // Fires on every 0-to-1 transition, including a switch between the app's own
                // activities, where the old one pauses before the new one resumes; any pending
                // stop is cancelled and the service is started again if an export is marked
                // started.
                if (currentlyRunningActivities == 1) {
                    handler.removeCallbacks(stopServiceRunnable);
                    if (settings.isExportTripStarted()) {
                        startTripExportService();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentlyRunningActivities--;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the app goes to the background, the pause drops the count to 0 and the stop
                // then posts the shutdown 60000 ms later; resuming within that minute removes it
                // at the 0-to-1 transition.
                if (currentlyRunningActivities == 0) {
                    // stop the trip export service a while after no activity is in the foreground
                    handler.postDelayed(stopServiceRunnable, stopServiceDelay);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        stateMonitoring = new ApplicationStateMonitoring();
        stateMonitoring.register(this);
    }

    public AppInjector getComponent() {
        return component;
    }

    public void startTripExportWithMessage(String title, String message) {
        Intent intent = new Intent(ConnectedCarApplication.this, TripExportService.class);
        intent.putExtra(TripExportService.NOTIFICATION_TITLE_KEY, title);
        intent.putExtra(TripExportService.NOTIFICATION_MESSAGE_KEY, message);
        startService(intent);
    }

    public boolean isAppInForeground() {
        return stateMonitoring.isInForeground();
    }

    public void startTripExportService() {
        startService(new Intent(this, TripExportService.class));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because getAppContext, called a few lines below, reads this static field.
        ConnectedCarApplication.instance = this;

        this.component = DaggerApplicationComponent.builder().coreModule(new CoreModule()).build();
        // Must come before every use of the injected fields below, which stay null until
        // injection.
        this.component.inject(this);

        LoggingInitializer.initLogging(this, this.apiServiceFactory);

        net.danlew.android.joda.JodaTimeAndroid.init(this);

        // initialize injected objects

        Configuration configuration = DatabaseContentProvider.buildConfiguration(ConnectedCarApplication.getAppContext());

        // Tells the migrator whether ActiveAndroid came up; an SQLiteException is only logged, so
        // startup continues instead of crashing.
        boolean activeAndroidInitialized = false;
        try {
            ActiveAndroid.initialize(configuration, false);
            activeAndroidInitialized = true;
        } catch (SQLiteException sqlException) {
            timber.log.Timber.w(sqlException, "Error creating ActiveAndroid");
        }
        databaseInitializer.migrate(this, configuration, false, activeAndroidInitialized);

        // Counts each process start; resetSettings also bumps this counter.
        this.settings.incrementLaunchCounter();

        this.routingHelper.checkPermissions(this);

        this.mapsHelper.attachToContext(this);

        initActivityLifecycle();

        this.crashReportingInitializer.initialize(this);

        // The same intent object that the delayed stop runnable passes to stopService.
        tripExportIntent = new Intent(getAppContext(), TripExportService.class);


        // Asks Google Play services to install or update the security provider; both failure types
        // are only logged, so startup goes on with the existing provider.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            timber.log.Timber.w(e, "Error creating Play Services");
        } catch (GooglePlayServicesNotAvailableException e) {
            timber.log.Timber.w(e, "Error creating Play Services");
        }

        // The helper gets its context and its enabled flag before initialize receives the push
        // delegate.
        this.notificationsHelper.setContext(getApplicationContext());
        this.notificationsHelper.setNotificationsEnabled(true);
        this.notificationsHelper.initialize(new PushNotificationDelegate());

        LeaderboardQuery.initialize();
    }
}

/*
 * Persistent key-value store for user and app state, backed by one private SharedPreferences file
 * that is opened on every call. Each setter writes one key and each getter reads it with a fixed
 * default, so an unset key behaves like that default. Groups of keys cover trip export progress,
 * fault requests, push registration, onboarding screens, SMS and start warnings, and the FNOL
 * number. The methods that return this can be chained.
 */
package com.lantalio.connectedcar.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.data.types.TripCategory;

import org.joda.time.DateTimeZone;

public class Settings {
    /**
     * Used only to open the preferences file; the only value this object keeps in memory is the
     * nag timestamp below.
     */
    private final Context context;

    /**
     * In-memory copy of the last nag time written, in epoch milliseconds; -1 means none has been
     * set since construction or the last reset.
     */
    private long fnolNagTimestamp = -1;

    public Settings(Context context) {

        this.context = context;
    }

    private SharedPreferences getPreferences() {
        // Looked up on each call; Android returns the same shared instance for this file name and
        // mode, so all methods see one set of values.
        return context.getSharedPreferences("shared-settings-private", Context.MODE_PRIVATE);
    }

    public Settings clearFaultsRequestSucceed() {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // that follows sees the new value.
        getPreferences().edit().putBoolean("faults-request-succeed", false).apply();
        return this;
    }

    public Settings markFaultsRequestSucceeded() {
        getPreferences().edit().putBoolean("faults-request-succeed", true).apply();
        return this;
    }

    /**
     * Set here and removed by clearPushForceRefresh rather than stored as false, so
     * isPushForceRefresh falls back to false.
     */
    public Settings requestPushForceRefresh() {
        getPreferences().edit().putBoolean("push-force-refresh", true).apply();
        return this;
    }

    public boolean shouldShowOnboarding() {
        return getPreferences().getBoolean("should-show-onboarding", true);
    }

    public boolean shouldShowWhatsNew() {
        return getPreferences().getBoolean("should-show-whats-new", true);
    }

    /**
     * Unlike the flag above, nothing in this class sets this one back to false except
     * resetSettings.
     */
    public Settings markFaultsAnySucceeded() {
        getPreferences().edit().putBoolean("faults-request-any-succeed", true).apply();
        return this;
    }

    public void setExportTripFromDate(long exportTripFromDate) {
        getPreferences().edit().putLong("export-trip-from-date", exportTripFromDate).apply();
    }

    public void setSmsAlert(SmsAlert smsAlert) {
        // Stores the enum ordinal, so reordering or inserting SmsAlert constants changes what
        // saved values mean.
        getPreferences().edit().putInt("sms-alert-enabled", smsAlert.ordinal()).apply();
    }

    public void setStartWarning(StartWarningSetting startWarning) {
        getPreferences().edit().putInt("start-warning", startWarning.ordinal()).apply();
    }

    public void setDefaultTripTag(TripCategory defaultTripTag) {
        getPreferences().edit().putString("default-trip-tag", defaultTripTag.toString()).apply();
    }

    public void setFnolNumberNagTimestamp(org.joda.time.DateTime fnolNumberNagTimestamp) {
        // withZone leaves the instant unchanged, so the stored value is plain epoch milliseconds
        // in whatever zone the caller used.
        fnolNagTimestamp = fnolNumberNagTimestamp.withZone(DateTimeZone.UTC).getMillis();
        getPreferences().edit().putLong("fnol-number-nag-timestamp", fnolNagTimestamp).apply();
    }

    public void setCustomHeaderKey(String customHeaderKey) {
        getPreferences().edit().putString("custom-header-key", customHeaderKey).apply();
    }

    public void setHasDeviceLocation(boolean isDeviceLocationSet) {
        getPreferences().edit().putBoolean("device_location_set", isDeviceLocationSet).apply();
    }

    public boolean isTripsAvailable() {
        return getPreferences().getBoolean("trips-available", false);
    }

    /**
     * Wipes every key but keeps the what's-new flag and restarts the launch counter: after the
     * clear the counter reads 0, so incrementLaunchCounter stores 1.
     */
    public void resetSettings() {
        boolean showWhatsNew  = shouldShowWhatsNew();
        getPreferences().edit().clear().apply();
        fnolNagTimestamp = -1;
        incrementLaunchCounter();
        setShouldShowWhatsNew(showWhatsNew);
    }

    public void setExportTripStartTime(long exportTripStartTime) {
        getPreferences().edit().putLong("export-trip-start-time", exportTripStartTime).apply();
    }

    public void setExportTripCsvLocation(String exportTripCsvLocation) {
        getPreferences().edit().putString("export-trip-csv-location", exportTripCsvLocation).apply();
    }

    public void setDeviceInstalled(boolean userDidConfirmDeviceIsInstalled) {
        getPreferences().edit().putBoolean("user-did-confirm-device-is-installed", userDidConfirmDeviceIsInstalled).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void clearExportTripState() {
        // commit writes synchronously, so these export keys are gone from disk before the method
        // returns; every other setting stays in place.
        getPreferences().edit()
                .remove("export-trip-started")
                .remove("export-trip-selected-tag")
                .remove("export-trip-to-date")
                .remove("export-trip-from-date")
                .remove("export-trip-job-id")
                .remove("export-trip-csv-url")
                .remove("export-trip-csv-location")
                .remove("export-trip-start-time")
                .commit();
    }

    public void setExportTripToDate(long exportTripToDate) {
        getPreferences().edit().putLong("export-trip-to-date", exportTripToDate).apply();
    }

    public void setExportTripCsvUrl(String exportTripCsvUrl) {
        getPreferences().edit().putString("export-trip-csv-url", exportTripCsvUrl).apply();
    }

    public void setExportTripStarted(boolean isStarted) {
        getPreferences().edit().putBoolean("export-trip-started", isStarted).apply();
    }

    public Settings clearPushForceRefresh() {
        getPreferences().edit().remove("push-force-refresh").apply();
        return this;
    }

    public void setExportTripJobId(String exportTripJobId) {
        getPreferences().edit().putString("export-trip-job-id", exportTripJobId).apply();
    }

    public void setFirstLoginAfterRegistration(boolean firstLoginAfterRegistration) {
        getPreferences().edit().putBoolean("first-login-after-registration", firstLoginAfterRegistration).apply();
    }

    public void setExportTripSelectedTag(String exportTripSelectedTagRaw) {
        getPreferences().edit().putString("export-trip-selected-tag", exportTripSelectedTagRaw).apply();
    }

    public void setPushNotificationTokenSentToServer(boolean pushNotificationTokenSentToServer) {
        getPreferences().edit().putBoolean("push-notification-token-send-to-server", pushNotificationTokenSentToServer).apply();
    }

    public boolean hasFaultsRequestAnySucceeded() {
        return getPreferences().getBoolean("faults-request-any-succeed", false);
    }

    public void setFnolNumber(String fnolNumber) {
        getPreferences().edit().putString("fnol-number", fnolNumber).apply();
    }

    public void setShouldShowOnboarding(boolean shouldShowOnboarding) {
        getPreferences().edit().putBoolean("should-show-onboarding", shouldShowOnboarding).apply();
    }

    public boolean hasFaultsRequestSucceeded() {
        // Defaults to true, the opposite of hasFaultsRequestAnySucceeded, so with no stored value
        // the last request counts as successful.
        return getPreferences().getBoolean("faults-request-succeed", true);
    }

    public String getCustomHeaderKey() {
        return getPreferences().getString("custom-header-key", null);
    }

    public void setInstalledVersion(String installedVersion) {
        getPreferences().edit().putString("installed-version", installedVersion).apply();
    }

    public void setShouldShowWhatsNew(boolean shouldShowWhatsNew) {
        getPreferences().edit().putBoolean("should-show-whats-new", shouldShowWhatsNew).apply();
    }

    public TripCategory getDefaultTripTag() {
        // Falls back to LEISURE both when no tag is stored and when fromName cannot map the stored
        // string.
        TripCategory res = TripCategory.fromName(getPreferences().getString("default-trip-tag", TripCategory.LEISURE.toString()));
        if(res == null) //when null, we null pointer.
        {
            res = TripCategory.LEISURE;
        }
        return res;
    }

    public void setPushNotificationDeviceId(String notificationDeviceId) {
        getPreferences().edit().putString("push-notification-device-id", notificationDeviceId).apply();
    }

    public void setHasLastTrip(boolean tripsAvailable) {
        getPreferences().edit().putBoolean("trips-available", tripsAvailable).apply();
    }

    public String getExportTripCsvLocation() {
        // An empty string, not null, marks no value; the URL and job id getters do the same, and
        // the date getters return 0.
        return getPreferences().getString("export-trip-csv-location", "");
    }

    public void setPushNotificationToken(String notificationToken) {
        getPreferences().edit().putString("push-notification-token", notificationToken).apply();
    }

    public String getExportTripCsvUrl() {
        return getPreferences().getString("export-trip-csv-url", "");
    }

    public long getExportTripFromDate() {
        return getPreferences().getLong("export-trip-from-date", 0);
    }

    public String getExportTripJobId() {
        return getPreferences().getString("export-trip-job-id", "");
    }

    public String getExportTripSelectedTag() {
        // Defaults to the string form of TripCategory.ALL rather than to an empty string.
        return getPreferences().getString("export-trip-selected-tag", TripCategory.ALL.toString());
    }

    public long getExportTripToDate() {
        return getPreferences().getLong("export-trip-to-date", 0);
    }

    @Nullable
    public String getFnolNumber() {
        return getPreferences().getString("fnol-number", null);
    }

    public String getInstalledVersion() {
        return getPreferences().getString("installed-version", null);
    }

    public int getLaunchCounter() {
        // Reads 0 before the first launch; the application increments it on each process start, so
        // after the first launch it reads 1.
        return getPreferences().getInt("launch-counter", 0);
    }

    public String getPushNotificationDeviceId() {
        return getPreferences().getString("push-notification-device-id", null);
    }

    public String getPushNotificationUserId() {
        return getPreferences().getString("push-notification-user-id", null);
    }

    public SmsAlert getSmsAlert() {
        int val = getPreferences().getInt("sms-alert-enabled", SmsAlert.Unset.ordinal());
        // Indexes values() with the stored ordinal; with nothing stored this yields Unset.
        return SmsAlert.values()[val];
    }

    public StartWarningSetting getStartWarning() {
        int val = getPreferences().getInt("start-warning", StartWarningSetting.Unset.ordinal());
        return StartWarningSetting.values()[val];
    }

    public void incrementLaunchCounter() {
        final int launchCounter = getLaunchCounter() + 1;
        getPreferences().edit().putInt("launch-counter", launchCounter).apply();
    }

    public boolean isDeviceLocationSet() {
        return getPreferences().getBoolean("device_location_set", false);
    }

    public boolean isDeviceInstalled() {
        return getPreferences().getBoolean("user-did-confirm-device-is-installed", false);
    }

    public boolean isExportTripStarted() {
        // Checked when the app returns to the foreground to decide whether to restart the trip
        // export service; cleared by clearExportTripState.
        return getPreferences().getBoolean("export-trip-started", false);
    }

    public boolean isPushForceRefresh() {
        return getPreferences().getBoolean("push-force-refresh", false);
    }

    /**
     * Unset is ordinal 0 and is what getSmsAlert returns when nothing is stored.
     */
    public enum SmsAlert {
        Unset,
        Off,
        On
    }

    public enum StartWarningSetting {
        Unset,
        Off,
        On
    }
}

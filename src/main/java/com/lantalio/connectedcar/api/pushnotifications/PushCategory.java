/*
 * Maps push notification types to the screen a notification opens, the deep-link key passed as the
 * initial-screen extra, and a per-category integer. That integer serves both as the notification
 * id and as the PendingIntent request code, so each category has at most one visible notification.
 */
package com.lantalio.connectedcar.api.pushnotifications;

import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.core.helpers.pushes.Notification;

public enum PushCategory {
    /**
     * BATTERY_CHARGE and BATTERY_REPLACEMENT share the key "battery-health" and so open the same
     * initial screen, but keep separate request codes.
     */
    BATTERY_CHARGE("battery-health", DashboardTileDetailActivity.class, 22382),
    BATTERY_REPLACEMENT("battery-health", DashboardTileDetailActivity.class, 22383),
    DTC_OBSERVED("fault-codes", DashboardTileDetailActivity.class, 22384),
    TRIP_EXPORT("export-trips", TripExportActivity.class, 22385),
    IMPACT("impact", DashboardTileDetailActivity.class, 22386),
    /**
     * UNKNOWN and START_WARNING have no key; showNotification skips the initial-screen extra only
     * for UNKNOWN.
     */
    UNKNOWN(null, MainActivity.class, 22387),
    START_WARNING(null, MainActivity.class, 22388);

    private final Class activityClass;
    private final int requestCode;
    private final String key;

    PushCategory(String key, Class activityClass, int requestCode) {
        this.key = key;
        this.activityClass = activityClass;
        this.requestCode = requestCode;
    }

    /**
     * Works only when the type's toString() text equals one of these constant names; any other
     * text gives null through fromName.
     */
    public static PushCategory fromType(Notification.Type type) {
        return fromName(type.toString());
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unmatched name, and that is turned into
     * null. A null name makes valueOf throw NullPointerException, which is not caught here.
     */
    public static PushCategory fromName(String typeName) {
        try {
            return PushCategory.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public String getKey() {
        return key;
    }
}

/*
 * Models a device record that moves between a JSON form, read by the JSON constructor and written
 * by toJSONObject, and an Android Parcel form, in which every field goes into a single Bundle
 * under the snake_case keys below. Latitude and longitude use NaN to mean "no position". Both
 * writers skip the key for a NaN coordinate, and the Parcel reader restores NaN when the key is
 * absent. lastActive crosses both boundaries as an ISO date string through ISODateFormatter, and a
 * parse failure leaves it null instead of raising an error. allowedUI defaults to true whenever
 * its value is missing.
 */
package re.notifica.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import re.notifica.util.ISODateFormatter;

public class NotificareDevice implements Parcelable {

    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    // Parcelable Keys
    private static String DEVICE_ID_KEY = "device_id";
    /**
     * Each key must be spelled the same in writeToParcel and the Parcel constructor, because the
     * reader looks values up by name. A mismatch silently yields defaults (null, 0.0, NaN or true)
     * instead of failing.
     */
    private static String USER_ID_KEY = "user_id";
    private static String USER_NAME_KEY = "user_name";
    private static String OS_VERSION_KEY = "os_version";
    private static String APP_VERSION_KEY = "app_version";
    private static String SDK_VERSION_KEY = "sdk_version";
    private static String DEVICE_STRING_KEY = "device_string";
    private static String TIME_ZONE_OFFSET_KEY = "time_zone_offset";
    private static String LATITUDE_KEY = "latitude";
    private static String LONGITUDE_KEY = "longitude";
    private static String COUNTRY_KEY = "country";
    private static String LAST_ACTIVE_KEY = "last_active";
    private static String ALLOWED_UI_KEY = "allowed_ui";

    private String deviceId;
    private String userId;
    private String userName;
    private String osVersion;
    private String appVersion;
    private String sdkVersion;
    private String deviceString;
    /**
     * Defaults to 0 when absent from either the JSON or the Bundle.
     */
    private double timeZoneOffset;
    /**
     * NaN marks an unknown coordinate, both here and for longitude, and the writers test for it to
     * decide whether to emit the key.
     */
    private double latitude;
    private double longitude;
    private String country;
    /**
     * Null when unknown or when the stored string failed to parse.
     */
    private Date lastActive;
    /**
     * Defaults to true in both constructors when no value is given.
     */
    private boolean allowedUI;

    /**
     * Android looks up this static field to rebuild instances, and createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static Creator<NotificareDevice> CREATOR = new Creator<NotificareDevice>() {
        public NotificareDevice createFromParcel(Parcel source) {
            return new NotificareDevice(source);
        }

        public NotificareDevice[] newArray(int size) {
            return new NotificareDevice[size];
        }
    };

    /**
     * Reads back the single Bundle written by writeToParcel, passing this class's loader so the
     * Bundle can be unparcelled.
     */
    public NotificareDevice(Parcel source) {
        Bundle bundle = source.readBundle(NotificareDevice.class.getClassLoader());

        this.deviceId = bundle.getString(DEVICE_ID_KEY);
        this.userId = bundle.getString(USER_ID_KEY);
        this.userName = bundle.getString(USER_NAME_KEY);
        this.osVersion = bundle.getString(OS_VERSION_KEY);
        this.appVersion = bundle.getString(APP_VERSION_KEY);
        this.sdkVersion = bundle.getString(SDK_VERSION_KEY);
        this.deviceString = bundle.getString(DEVICE_STRING_KEY);
        this.timeZoneOffset = bundle.getDouble(TIME_ZONE_OFFSET_KEY);
        // The NaN fallback pairs with writeToParcel, which omits NaN coordinates. For example, a
        // device parcelled with latitude NaN has no "latitude" key and reads back as NaN, not 0.0.
        this.latitude = bundle.getDouble(LATITUDE_KEY, Double.NaN);
        this.longitude = bundle.getDouble(LONGITUDE_KEY, Double.NaN);
        this.country = bundle.getString(COUNTRY_KEY);
        // lastActive travels as an ISO string, and any ParseException leaves it null.
        try {
            this.lastActive = ISODateFormatter.parse(bundle.getString(LAST_ACTIVE_KEY));
        } catch (ParseException e) {
            this.lastActive = null;
        }
        this.allowedUI = bundle.getBoolean(ALLOWED_UI_KEY, true);
    }

    /**
     * Throws JSONException before setting any field if deviceID, osVersion, appVersion, sdkVersion
     * or deviceString is missing or JSON null. userID, userName and country stay null when absent
     * or null.
     */
    public NotificareDevice(JSONObject json) throws JSONException {
        if (json.isNull("deviceID") || json.isNull("osVersion") || json.isNull("appVersion") || json.isNull("sdkVersion") || json.isNull("deviceString")) {
            throw new JSONException("invalid device json value");
        }

        this.deviceId = json.getString("deviceID");

        // The isNull guard keeps a JSON null from being turned into a string. The same pattern is
        // used for userName and country.
        if (!json.isNull("userID")) {
            this.userId = json.optString("userID", null);
        }

        if (!json.isNull("userName")) {
            this.userName = json.optString("userName", null);
        }

        this.osVersion = json.getString("osVersion");
        this.appVersion = json.getString("appVersion");
        this.sdkVersion = json.getString("sdkVersion");
        this.deviceString = json.getString("deviceString");
        // A missing or non-numeric offset becomes 0.
        this.timeZoneOffset = json.optDouble("timeZoneOffset", 0);
        // optDouble without a fallback returns NaN for a missing or non-numeric value, which is
        // the "no position" marker used throughout the class.
        this.latitude = json.optDouble("latitude");
        this.longitude = json.optDouble("longitude");

        if (!json.isNull("country")) {
            this.country = json.optString("country", null);
        }

        try {
            // A missing key reaches the parser as an empty string, and any ParseException leaves
            // lastActive null.
            this.lastActive = ISODateFormatter.parse(json.optString("lastActive"));
        } catch (ParseException e) {
            this.lastActive = null;
        }

        this.allowedUI = json.optBoolean("allowedUI", true);
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceString() {
        return this.deviceString;
    }

    public void setDeviceString(String deviceString) {
        this.deviceString = deviceString;
    }

    public double getTimeZoneOffset() {
        return this.timeZoneOffset;
    }

    public void setTimeZoneOffset(double timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Date getLastActive() {
        return this.lastActive;
    }

    public void setLastActive(Date lastActive) {
        this.lastActive = lastActive;
    }

    public boolean getAllowedUI() {
        return this.allowedUI;
    }

    public void setAllowedUI(boolean allowedUI) {
        this.allowedUI = allowedUI;
    }

    /**
     * Writes the same key names the JSON constructor reads, so the output can be parsed back into
     * an equal record. Putting a null value removes the key in org.json, so unset userID, userName
     * or country are simply left out.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceID", this.getDeviceId());
        json.put("userID", this.getUserId());
        json.put("userName", this.getUserName());
        json.put("osVersion", this.getOsVersion());
        json.put("appVersion", this.getAppVersion());
        json.put("sdkVersion", this.getSdkVersion());
        json.put("deviceString", this.getDeviceString());
        json.put("timeZoneOffset", this.getTimeZoneOffset());
        // Double.compare treats NaN as equal to NaN, unlike ==, so this is true only for a real
        // coordinate. For example, 51.5 compares non-zero and is written, while NaN compares as 0
        // and the key is skipped.
        if (Double.compare(Double.NaN, this.getLatitude()) != 0) {
           json.put("latitude", this.getLatitude());
        }
        if (Double.compare(Double.NaN, this.getLongitude()) != 0) {
            json.put("longitude", this.getLongitude());
        }
        json.put("country", this.getCountry());
        // When lastActive is null the key is omitted, and the JSON constructor then reads it back
        // as null.
        if (this.getLastActive() != null) {
            json.put("lastActive", ISODateFormatter.format(this.getLastActive()));
        }
        json.put("allowedUI", this.getAllowedUI());
        return json;
    }

    @Override
    public String toString() {
        // Returns the device id, which may be null if never set.
        return this.getDeviceId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All values share one Bundle, so the order of the puts does not matter; only the keys
        // must match the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_ID_KEY, this.getDeviceId());
        bundle.putString(USER_ID_KEY, this.getUserId());
        bundle.putString(USER_NAME_KEY, this.getUserName());
        bundle.putString(OS_VERSION_KEY, this.getOsVersion());
        bundle.putString(APP_VERSION_KEY, this.getAppVersion());
        bundle.putString(SDK_VERSION_KEY, this.getSdkVersion());
        bundle.putString(DEVICE_STRING_KEY, this.getDeviceString());
        bundle.putDouble(TIME_ZONE_OFFSET_KEY, this.getTimeZoneOffset());
        // Skipping NaN here relies on the Parcel constructor's NaN fallback to restore the same
        // value.
        if (Double.compare(Double.NaN, this.getLatitude()) != 0) {
            bundle.putDouble(LATITUDE_KEY, this.getLatitude());
        }
        if (Double.compare(Double.NaN, this.getLongitude()) != 0) {
            bundle.putDouble(LONGITUDE_KEY, this.getLongitude());
        }
        bundle.putString(COUNTRY_KEY, this.getCountry());
        if (this.getLastActive() != null) {
            // Stored as an ISO string, the same format the Parcel constructor parses.
            bundle.putString(LAST_ACTIVE_KEY, ISODateFormatter.format(this.getLastActive()));
        }
        bundle.putBoolean(ALLOWED_UI_KEY, this.getAllowedUI());
        dest.writeBundle(bundle);
    }
}

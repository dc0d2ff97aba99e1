// A plain stand-in for the unserved Notificare push SDK (the push service is not rebuilt): it keeps
// the device registration on the phone and talks to the app's intent receiver with the SDK's
// broadcasts (Ready, RegistrationFinished, NotificationReceived); messages come in through the
// first commit's push services. Inbox, replies, passbook, location, beacons and billing are absent.
package re.notifica;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.auth.oauth2.StoredCredential;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

import re.notifica.push.gcm.DefaultIntentReceiver;
import re.notifica.util.Log;

public class Notificare {
    private static final String TAG = Notificare.class.getSimpleName();
    private static final Notificare instance = new Notificare();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Properties properties = new Properties();
    private final NotificareEventLogger eventLogger = new NotificareEventLogger();
    private final Map<String, StoredCredential> credentials = new HashMap<>();
    private final CredentialStore credentialStore = new CredentialStore() {
        @Override
        public boolean load(String userId, Credential credential) {
            StoredCredential stored = credentials.get(userId);
            if (stored == null) {
                return false;
            }
            credential.setAccessToken(stored.getAccessToken());
            credential.setRefreshToken(stored.getRefreshToken());
            credential.setExpirationTimeMilliseconds(stored.getExpirationTimeMilliseconds());
            return true;
        }

        @Override
        public void store(String userId, Credential credential) {
            credentials.put(userId, new StoredCredential(credential));
        }

        @Override
        public void delete(String userId, Credential credential) {
            credentials.remove(userId);
        }
    };

    private Context context;
    private Class<? extends DefaultIntentReceiver> intentReceiver;
    private boolean notificationsEnabled;

    public interface OnServiceErrorListener {
        void onServiceError(int errorCode, int requestCode);
    }

    public static Notificare shared() {
        return instance;
    }

    /**
     * Reads notificareconfig.properties from the assets (when there is one) and starts the SDK:
     * the intent receiver gets onReady once the main thread is free, so a receiver set right after
     * launch is told too.
     */
    public void launch(Context context) {
        this.context = context.getApplicationContext();
        try (InputStream stream = this.context.getAssets().open("notificareconfig.properties")) {
            properties.load(stream);
        } catch (IOException e) {
            Log.i(TAG, "no notificareconfig.properties, using defaults");
        }
        mainHandler.post(this::start);
    }

    /**
     * Tells the intent receiver that the SDK is ready.
     */
    public void start() {
        if (context != null && intentReceiver != null) {
            sendToReceiver(new Intent().setAction("re.notifica.intent.action.Ready"));
        }
    }

    public boolean isSetup() {
        return context != null;
    }

    public Context getApplicationContext() {
        return context;
    }

    public ApplicationInfo getApplicationInfo() {
        return context != null ? context.getApplicationInfo() : null;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * No keys are stored on the device: the configured properties apply.
     */
    public String getApplicationKey() {
        return null;
    }

    public String getApplicationSecret() {
        return null;
    }

    public String getPushApiBaseUrl() {
        return properties.getProperty("pushApiBaseUrl");
    }

    public boolean getAllowOrientationChange() {
        return Boolean.parseBoolean(properties.getProperty("allowOrientationChange"));
    }

    public String getApplicationName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getSDKVersionName() {
        return "1.0-standin";
    }

    /**
     * The stand-in shows no rich notifications; its notification screen is a plain text row.
     */
    public int getNotificationLayout() {
        return android.R.layout.simple_list_item_1;
    }

    /**
     * Creates the channel the SDK's notifications go to (Android O and later).
     */
    public void createDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("notificare_channel_default",
                    getApplicationName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    // The stand-in has no location updates, beacons or billing: there is nothing to turn off.
    public void disableLocationUpdates() {
    }

    public void disableBeacons() {
    }

    public void disableBilling() {
    }

    public void setIntentReceiver(Class<? extends DefaultIntentReceiver> intentReceiver) {
        this.intentReceiver = intentReceiver;
    }

    public Class<? extends DefaultIntentReceiver> getIntentReceiver() {
        return intentReceiver;
    }

    public NotificareEventLogger getEventLogger() {
        return eventLogger;
    }

    /**
     * The stand-in shows no notifications of its own, so it does not need to know.
     */
    public void setForeground(boolean foreground) {
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Turns notifications on and hands the device id (made once, then kept) to the intent
     * receiver's onRegistrationFinished.
     */
    public void enableNotifications() {
        notificationsEnabled = true;
        if (context == null || intentReceiver == null) {
            Log.w(TAG, "notifications enabled before launch or without an intent receiver");
            return;
        }
        SharedPreferences preferences = getPreferences();
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        sendToReceiver(new Intent().setAction("re.notifica.intent.action.RegistrationFinished")
                .putExtra("re.notifica.intent.extra.DeviceId", deviceId));
    }

    /**
     * Records the device with its user; the callback gets the device id on the main thread.
     */
    public void registerDevice(String deviceId, String userId, String userName, NotificareCallback<String> callback) {
        getPreferences().edit()
                .putString("deviceId", deviceId)
                .putString("userId", userId)
                .putString("userName", userName)
                .apply();
        mainHandler.post(() -> callback.onSuccess(deviceId));
    }

    /**
     * Forgets the registered device; an id that is not the registered one is an error.
     */
    public void unregisterDevice(String deviceId, NotificareCallback<Boolean> callback) {
        SharedPreferences preferences = getPreferences();
        if (deviceId == null || !deviceId.equals(preferences.getString("deviceId", null))) {
            mainHandler.post(() -> callback.onError(new NotificareError("Device not registered", 404)));
            return;
        }
        preferences.edit().clear().apply();
        mainHandler.post(() -> callback.onSuccess(true));
    }

    /**
     * Stores the device's current time zone offset, in hours.
     */
    public void updateTimeZoneOffset(NotificareCallback<Boolean> callback) {
        float offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        getPreferences().edit().putFloat("timeZoneOffset", offset).apply();
        mainHandler.post(() -> callback.onSuccess(true));
    }

    public void createReply(String notificationId, String label, Map<String, Object> data, NotificareCallback<Boolean> callback) {
        mainHandler.post(() -> callback.onError(new NotificareError("Replies need the push service, which is not available")));
    }

    public void uploadFile(String notificationId, String contentType, byte[] data, NotificareCallback<String> callback) {
        mainHandler.post(() -> callback.onError(new NotificareError("Uploads need the push service, which is not available")));
    }

    /**
     * The stand-in has no notification screens: an opened notification is only logged.
     */
    public void openNotification(Activity activity, Intent intent) {
        Log.i(TAG, "open notification " + intent.getExtras());
    }

    /**
     * The stand-in has no passbook support.
     */
    public NotificarePassbookManager getPassbookManager() {
        return null;
    }

    public CredentialStore getCredentialStore() {
        return credentialStore;
    }

    public void storeCredential(Credential credential) throws IOException {
        credentialStore.store("Notificare", credential);
    }

    // The stand-in reports no service errors, so it keeps no listeners.
    public void addServiceErrorListener(OnServiceErrorListener listener) {
    }

    public void removeServiceErrorListener(OnServiceErrorListener listener) {
    }

    /**
     * After the user resolved a Play services error, the SDK starts again.
     */
    public void handleServiceErrorResolution(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            start();
        }
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return GoogleApiAvailability.getInstance().isUserResolvableError(errorCode);
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("re.notifica", Context.MODE_PRIVATE);
    }

    private void sendToReceiver(Intent intent) {
        context.sendBroadcast(intent.setClass(context, intentReceiver));
    }
}

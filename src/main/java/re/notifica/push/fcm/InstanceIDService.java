/*
 * When Firebase reports a refreshed instance token, this service fetches an FCM token for the
 * configured sender. It broadcasts that token to the app's Notificare intent receiver with the
 * RegistrationFinished action. It does so only when Notificare is set up, notifications are
 * enabled and an intent receiver class is registered; otherwise it just logs a warning. A failed
 * token fetch is logged and nothing is broadcast for that refresh.
 */
package re.notifica.push.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

import re.notifica.Notificare;
import re.notifica.util.Log;

/**
 * Helper service for Google InstanceID token management.
 */
public class InstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = InstanceIDService.class.getSimpleName();

    /**
     * Handle retrieving a new InstanceID token.
     */
    @Override
    public void onTokenRefresh() {
        Log.i(TAG, "token refresh");

        final FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
        if (Notificare.shared().isSetup() && Notificare.shared().isNotificationsEnabled() && Notificare.shared().getIntentReceiver() != null) {
            try {
                // The sender id comes from the gcmSender property, the same key the GCM service
                // reads.
                String senderId = Notificare.shared().getProperties().getProperty("gcmSender");
                String token = instanceID.getToken(senderId, "FCM");

                Log.d(TAG, "FCM Registration Token: " + token);

                // Send message to broadcast receiver with Notificare application package.
                Intent intent = new Intent(Notificare.shared().getApplicationContext(), Notificare.shared().getIntentReceiver());
                intent.setAction("re.notifica.intent.action.RegistrationFinished");
                intent.putExtra("re.notifica.intent.extra.DeviceId", token);
                sendBroadcast(intent);
            } catch (IOException e) {
                Log.e(TAG, "Failed to complete FCM token registration", e);
            }
        }
        else {
            Log.w(TAG, "notifications are not enabled in app, not sending registration intent");
        }
    }
}

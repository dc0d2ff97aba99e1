// A plain stand-in for the unserved Notificare push SDK: the base of the app's intent receiver.
// It turns the SDK's broadcasts (from the Notificare stand-in and the first commit's push
// services) into calls of onReady, onRegistrationFinished and onNotificationReceived.
package re.notifica.push.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import re.notifica.Notificare;
import re.notifica.NotificareCallback;
import re.notifica.NotificareError;
import re.notifica.util.Log;

public class DefaultIntentReceiver extends BroadcastReceiver {
    private static final String TAG = DefaultIntentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("re.notifica.intent.action.Ready".equals(action)) {
            onReady();
        } else if ("re.notifica.intent.action.RegistrationFinished".equals(action)) {
            onRegistrationFinished(intent.getStringExtra("re.notifica.intent.extra.DeviceId"));
        } else if ("re.notifica.intent.action.NotificationReceived".equals(action)) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            onNotificationReceived(extras.getString("re.notifica.intent.extra.Alert"),
                    extras.getString("re.notifica.intent.extra.NotificationId"),
                    extras.getString("re.notifica.intent.extra.InboxItemId"), extras);
        }
    }

    public void onReady() {
        Log.i(TAG, "Notificare is ready");
    }

    /**
     * Registers the device without a user.
     */
    public void onRegistrationFinished(String deviceId) {
        Notificare.shared().registerDevice(deviceId, null, null, new NotificareCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "device registered: " + result);
            }

            @Override
            public void onError(NotificareError error) {
                Log.e(TAG, "device registration failed", error);
            }
        });
    }

    public void onNotificationReceived(String alert, String notificationId, String inboxItemId, Bundle extras) {
        Log.i(TAG, "notification received: " + alert);
    }
}

/*
 * Handles two system broadcasts for the Notificare SDK. A time zone change sends the new offset
 * through `updateTimeZoneOffset` and logs the outcome. A connectivity change checks the active
 * network and calls `start()` only when it is connected and the SDK has no application info yet.
 * Any other action is ignored.
 */
package re.notifica.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import re.notifica.Notificare;
import re.notifica.NotificareCallback;
import re.notifica.NotificareError;
import re.notifica.util.Log;

public class SystemEventReceiver extends BroadcastReceiver {

    private static final String TAG = SystemEventReceiver.class.getSimpleName(); 
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions are matched; an intent with any other action falls through both
        // branches and the receiver does nothing.
        if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            Log.i(TAG, "Received a timezone change");

            // Update time zone offset
            Notificare.shared().updateTimeZoneOffset(new NotificareCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean result) {
                    Log.d(TAG, "Successfully updated time zone");
                }

                @Override
                public void onError(NotificareError error) {
                    Log.e(TAG, "Error updating time zone", error);
                }
            });
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.i(TAG, "Received a connectivity change");

            // Retrieve the connectivity manager service
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // `getSystemService` may return null, so the receiver logs a warning and stops instead
            // of dereferencing it.
            if (cm == null) {
                Log.w(TAG, "No ConnectivityManager available");
                return;
            }

            // Catching `RuntimeException` here covers both the network query and `start()`, so a
            // failure is logged by message rather than crashing the broadcast.
            try {
                // Retrieve the active network information
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A null result means there is no active network, so there is nothing to check.
                if (info == null) {
                    Log.w(TAG, "No NetworkInfo available");
                    return;
                }

                // A null application info is the condition for starting. Once it is set, later
                // connectivity changes do not call `start()` again.
                if (info.isConnected() && Notificare.shared().getApplicationInfo() == null) {
                    // Start the Notificare SDK
                    Notificare.shared().start();
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Error retrieving NetworkInfo: " + e.getMessage());
            }
        }
    }

}

/*
 * Handles the two action buttons of the impact notification. The Call action opens the dialer with
 * a fixed number, and either button then removes the notification, whose id equals the impact
 * request code that PushNotificationDelegate posts it under.
 */
package com.lantalio.connectedcar.api.pushnotifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ImpactBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        int requestCode =  intent.getIntExtra("RequestCode", -1);

        // Intents without a RequestCode extra fall back to -1, which matches no category, so they
        // are ignored.
        if(requestCode == PushCategory.IMPACT.getRequestCode()) {
            if(intent.getAction().equals("DIALACTION")) {

                Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL);
                phoneCallIntent.setData(Uri.parse("tel:+000000000000000"));
                phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneCallIntent);
            }

            NotificationManager nmanager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs for both DIALACTION and CANCELACTION, so pressing either button dismisses the
            // notification.
            nmanager.cancel(requestCode);
        }
    }
}

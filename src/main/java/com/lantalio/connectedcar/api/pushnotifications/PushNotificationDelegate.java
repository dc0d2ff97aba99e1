/*
 * Receives push service callbacks. It stores the device id and token in Settings and routes
 * incoming messages. Trip export messages go to the application. Other types are mapped to a
 * PushCategory, ignored if unmapped. In the foreground the delegate posts an in-app event on the
 * EventBus. In the background it requests a refresh and calls showNotification, which builds the
 * system notification. The constructor must inject settings and eventBus before any callback
 * arrives, since every callback uses them.
 */
package com.lantalio.connectedcar.api.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.PushNotificationEvent;
import com.lantalio.connectedcar.core.helpers.pushes.Notification;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsDelegate;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.RefreshFromPushNotificationEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.StartWarningStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

import nl.anwb.android.connectedcar.R;

/**
 * The delegate all PushNotification events will be forwarded to
 */
public class PushNotificationDelegate implements NotificationsDelegate {
    /**
     * Receives the device id, the token state, the start-warning setting and the force-refresh
     * request.
     */
    Settings settings;

    protected EventBus eventBus;

    public PushNotificationDelegate() {
        ConnectedCarApplication
              .getInstance()
              .getComponent()
              .inject(this);
    }

    /**
     * Posts a system notification under the category's request code. IMPACT always gets a
     * notification with Cancel and Call buttons handled by ImpactBroadcastReceiver. Every other
     * category returns without notifying while the app is in the foreground. Otherwise it gets a
     * notification that opens the category's activity with its parent back stack.
     */
    public static void showNotification(PushCategory category, String subTitle, String message, Context context) {
        Intent intent = new Intent(context, category.getActivityClass());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The app name is used as the user-visible name of the notification channel.
        String name = context.getResources().getString(R.string.app_name);
        NotificationManager nmanager = (NotificationManager)
              context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on, and creating a channel again with the same id
        // does not add a second one, so doing this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("ConnectedCar001", name, importance);

            nmanager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder;

        if (PushCategory.IMPACT.equals(category)) {

            // The dial and cancel intents share a request code and target class. They differ only
            // in action, which keeps them two separate PendingIntents, and FLAG_UPDATE_CURRENT
            // refreshes their extras.
            Intent dialIntent = new Intent(context, ImpactBroadcastReceiver.class);
            dialIntent.setAction("DIALACTION");
            dialIntent.putExtra("RequestCode", category.getRequestCode());
            PendingIntent pendingDialIntent = PendingIntent.getBroadcast(context, category.getRequestCode(), dialIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent cancelIntent = new Intent(context, ImpactBroadcastReceiver.class);
            cancelIntent.setAction("CANCELACTION");
            cancelIntent.putExtra("RequestCode", category.getRequestCode());
            PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(context, category.getRequestCode(), cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This notification has no content intent. Only the two action buttons lead to
            // ImpactBroadcastReceiver, which cancels it by the same request code.
            builder = new NotificationCompat.Builder(context)
                  .setSmallIcon(R.drawable.ic_notification)
                  .setContentText(message)
                  .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                  .setAutoCancel(true)
                  .setSound(defaultSoundUri)
                  .setChannelId("ConnectedCar001")
                  .addAction(0, context.getResources().getString(R.string.impact_event_cancel), pendingCancelIntent)
                  .addAction(0, context.getResources().getString(R.string.impact_event_call), pendingDialIntent);
            if (!TextUtils.isEmpty(subTitle)) {
                builder.setContentTitle(subTitle);
            }
        } else {
            // An app in the foreground gets no system notification for non-impact categories.
            // onMessageReceived already shows those through an EventBus event in that state.
            if (ConnectedCarApplication.getInstance().isAppInForeground()) {
                return;
            } else {
                // START_WARNING also has a null key, but unlike UNKNOWN it still receives the
                // initial-screen extra, with a null value.
                if (category != PushCategory.UNKNOWN) {
                    intent.putExtra("initial-screen", category.getKey());
                }

                intent.putExtra("created-from-notification", true);

                // Parent activities declared for the target activity are placed before it, so
                // pressing back from the opened screen walks up that stack.
                stackBuilder.addNextIntentWithParentStack(intent);
                if (PushCategory.TRIP_EXPORT.equals(category)) {
                    // Marks the second intent of the built stack as well. Which activity that is
                    // depends on the parent chain declared for TripExportActivity.
                    stackBuilder.editIntentAt(1).putExtra("created-from-notification", true);
                }

                // A per-category request code keeps each category's PendingIntent separate, while
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one for the same
                // category.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(category.getRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // setOnlyAlertOnce keeps a repeat notification under the same id from sounding
                // again. Max priority and red lights blinking 500 ms on and 500 ms off apply on
                // older Android versions, where no channel importance is used.
                builder = new NotificationCompat.Builder(context)
                      .setSmallIcon(R.drawable.ic_notification)
                      .setContentText(message)
                      .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                      .setAutoCancel(true)
                      .setSound(defaultSoundUri)
                      .setOnlyAlertOnce(true)
                      .setPriority(NotificationCompat.PRIORITY_MAX)
                      .setLights(Color.RED, 500, 500)
                      .setContentIntent(resultPendingIntent)
                      .setChannelId("ConnectedCar001");

                if (!TextUtils.isEmpty(subTitle)) {
                    builder.setContentTitle(subTitle);
                }

            }
        }

        // Using the request code as id means a new push of one category replaces the previous
        // notification of that category instead of stacking.
        nmanager.notify(category.getRequestCode(), builder.build());

    }

    @Override
    public void onDeviceRegistered(String deviceId) {
        settings.setPushNotificationDeviceId(deviceId);
    }

    @Override
    public void onTokenChanged(String token) {
        // An empty or null token marks the token as not sent and keeps any previously stored
        // token.
        if (TextUtils.isEmpty(token)) {
            timber.log.Timber.e("Failed to complete token refresh");

            settings.setPushNotificationTokenSentToServer(false);
        } else {
            settings.setPushNotificationToken(token);
            settings.setPushNotificationTokenSentToServer(true);
        }
    }

    @Override
    public void onMessageReceived(Notification notification) {
        // Trip export messages leave here before category mapping, even though PushCategory has a
        // TRIP_EXPORT entry.
        if (Notification.Type.TRIP_EXPORT.equals(notification.getType())) {
            ConnectedCarApplication.getInstance().startTripExportWithMessage(notification.getMessage(), notification.getTitle());
            return;
        }

        if (notification != null && notification.getType() != null) {
            // Types with no matching PushCategory name give null and the message is dropped.
            PushCategory category = PushCategory.fromType(notification.getType());

            if (category != null) {
                // A start-warning push turns the setting Off and announces the change in both
                // foreground and background, before the normal display below.
                if (PushCategory.START_WARNING.equals(category)) {
                    settings.setStartWarning(Settings.StartWarningSetting.Off);
                    eventBus.post(new StartWarningStateChangedEvent());
                }
                if (ConnectedCarApplication.getInstance().isAppInForeground()) {
                    // An empty message gives the title alone, an empty title the message alone.
                    // Otherwise the result is "message. title", e.g. "Battery low. Check car".
                    String message = TextUtils.isEmpty(notification.getMessage()) ? notification.getTitle() :
                          TextUtils.isEmpty(notification.getTitle()) ? notification.getMessage() :
                          String.format("%s. %s", notification.getMessage(), notification.getTitle());

                    eventBus.post(new PushNotificationEvent(message, category));
                } else {
                    // The forced refresh is requested in Settings and announced on the bus before
                    // the notification is shown.
                    settings.requestPushForceRefresh();

                    eventBus.post(new RefreshFromPushNotificationEvent());

                    // The message goes in as subTitle, so it becomes the notification title, and
                    // the title becomes the body text.
                    showNotification(category, notification.getMessage(), notification.getTitle(), ConnectedCarApplication.getAppContext());
                }
            }
        }
    }
}

/*
 * Connects the push library's callbacks to the app's notification delegate, which it reaches
 * through NotificareNotificationsHelper.getInstance(). When device registration finishes, a
 * background thread gets the user hash from the helper's UserEncrypter and registers the device
 * under it. On success, a second thread gives the delegate the device id and then the returned
 * token. Each incoming notification is logged, turned into a Notification typed by its "alertType"
 * extra, and handed to the delegate. Every delegate call needs the helper's initialize to have run
 * first, because that sets the static instance.
 */
package com.lantalio.connectedcar.helpers.notifications;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.helpers.pushes.Notification;

import timber.log.Timber;

import re.notifica.Notificare;
import re.notifica.NotificareCallback;
import re.notifica.NotificareError;
import re.notifica.push.gcm.DefaultIntentReceiver;

public class NotificareIntentReceiver extends DefaultIntentReceiver {

  @Override
  public void onRegistrationFinished(final String deviceId) {
    // The work runs on a new thread, so this callback returns at once; any exception from getting
    // the hash or starting registration is caught below and only logged.
    new Thread(
            () -> {
              try {
                final String userHash = getHashedUserId();
                // The same user hash is passed as both the second and the third argument.
                Notificare.shared().registerDevice(deviceId, userHash, userHash, new NotificareCallback<String>() {
                  private void registered(String userHash, String deviceId, String result) {
                    Timber.d("Push Token registered: deviceId = %s, encrypter = %s, result = %s", deviceId, userHash, result);
                    // The delegate is called on yet another thread, with onDeviceRegistered before
                    // onTokenChanged; the registration result is what the delegate receives as the
                    // token.
                    new Thread(() -> {
                      NotificareNotificationsHelper.getInstance().getDelegate().onDeviceRegistered(deviceId);
                      NotificareNotificationsHelper.getInstance().getDelegate().onTokenChanged(result);
                    }).start();
                  }
                  @Override public void onSuccess(String result) {
                    registered(userHash, deviceId, result);
                  }

                  // A failed registration is only logged, and the delegate hears nothing.
                  @Override public void onError(NotificareError error) {
                    Timber.d("Failed at Notificare registration!");
                  }
                });
              } catch (Exception e) {
                Timber.d(e);
              }
            }).start();
  }

  @Override
  public void onNotificationReceived(String alert, String id, @Nullable String inbox, Bundle extras) {
    // The extras bundle must be non-null, since both this log call and the alertType lookup
    // dereference it.
    Timber.d(
        "Got NOTIFICATION:\n   alert = %s\n   id = %s\n   inbox = %s\n   extras = %s",
        alert, id, inbox, extras.toString());
    alert = extractAlert(alert, extras);
    Notification.Type alertType = parseAlertType(alert, extras);

    // The first constructor argument is passed as null.
    Notification notification = new Notification(null, alert, alertType);
    NotificareNotificationsHelper.getInstance().getDelegate().onMessageReceived(notification);
  }

  @Override public void onReady() {
    super.onReady();
    // Notifications are enabled only after the base class has handled readiness.
    Notificare.shared().enableNotifications();
  }

  private String extractAlert(String alert, Bundle extras) {
    // the alert text is used as it is
    return alert;
  }

  private Notification.Type parseAlertType(String alert, Bundle extras) {
    // A missing key yields null, which goes to Notification.Type.parse unchanged.
    String alertData = extras.getString("alertType", null);
    return Notification.Type.parse(alertData);
  }

  /**
   * Before the helper is initialized or an encrypter is set, this throws; inside the registration
   * thread that is caught and logged.
   */
  private String getHashedUserId() {
    return NotificareNotificationsHelper.getInstance().getUserEncrypter().getUserHash();
  }
}

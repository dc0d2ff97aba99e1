/*
 * Wraps the push library behind BaseNotificationsHelper. initialize launches the library with the
 * base class's context, creates the default channel, turns off location, beacons and billing,
 * registers NotificareIntentReceiver, and publishes itself as the static instance that the
 * receiver reads. The receiver also reads the UserEncrypter stored here, so setUserEncrypter has
 * to be called before device registration finishes.
 */
package com.lantalio.connectedcar.helpers.notifications;

import com.lantalio.connectedcar.core.helpers.pushes.BaseNotificationsHelper;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsDelegate;

import timber.log.Timber;

import re.notifica.Notificare;
import re.notifica.NotificareCallback;
import re.notifica.NotificareError;

public class NotificareNotificationsHelper extends BaseNotificationsHelper {

  /**
   * Set only by initialize, so getInstance returns null until then, and a later initialize
   * replaces it.
   */
  private static NotificareNotificationsHelper instance;
  private UserEncrypter userEncrypter;

  @Override
  public boolean initialize(NotificationsDelegate notificationsDelegate) {
    super.initialize(notificationsDelegate);

    Notificare.shared().launch(contextRef.get());

    // disable default feature's so we can initialize selectively
    Notificare.shared().createDefaultChannel();
    Notificare.shared().disableLocationUpdates();
    Notificare.shared().disableBeacons();
    Notificare.shared().disableBilling();

    // The library is given the receiver's class rather than an instance, so the receiver reaches
    // this helper through getInstance.
    Notificare.shared().setIntentReceiver(NotificareIntentReceiver.class);

    instance = this;
    // The result is true on every call.
    return true;
  }

  @Override public void register() {
    Notificare.shared().enableNotifications();
  }

  @Override
  public void unregisterDevice(final String deviceId) {
    // Only exceptions thrown by the call itself are caught; the callback outcome is only logged,
    // so callers never learn the result.
    try {
      Notificare.shared().unregisterDevice(deviceId, new NotificareCallback<Boolean>() {
        @Override public void onSuccess(Boolean result) {
          Timber.d("Unregistered at Notificare Ok!");
        }

        @Override public void onError(NotificareError error) {
          Timber.d("Failed at Notificare registration!");
        }
      });
    } catch (Exception e) {
      Timber.d(e);
    }
  }

  public static NotificareNotificationsHelper getInstance() {
    return instance;
  }

  public void setUserEncrypter(UserEncrypter encrypter) {
    userEncrypter = encrypter;
  }

  public UserEncrypter getUserEncrypter() {
    return userEncrypter;
  }

  /**
   * Supplies the hash that the receiver passes to registerDevice; getUserEncrypter returns null
   * until one is set.
   */
  public interface UserEncrypter {

    String getUserHash();
  }
}

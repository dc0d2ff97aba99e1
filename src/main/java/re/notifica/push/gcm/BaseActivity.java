/*
 * Base activity that links an app's screens to Notificare's session tracking and service-error
 * handling. onResume registers the activity as a service error listener, marks the app as
 * foreground and logs a session start; onPause undoes all three. Activity results for request
 * codes 9000 and 9100 go to Notificare's error resolution. Recoverable service errors show
 * Notificare's error dialog. Subclasses call handleNotificationOpenedIntent to open a notification
 * delivered by a NotificationOpened intent.
 */
package re.notifica.push.gcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import re.notifica.Notificare;
import re.notifica.model.NotificareNotification;
import re.notifica.util.Log;

public class BaseActivity extends Activity implements Notificare.OnServiceErrorListener {
	private static final String TAG = BaseActivity.class.getSimpleName();
	
	/**
	 * Opens the notification only when the action is NotificationOpened and the intent carries a
	 * Notification parcel. The whole intent, not the parcel, is passed on to openNotification.
	 */
	protected void handleNotificationOpenedIntent(Intent oIntent) {
		Log.d(TAG,"activity started with openNotificationIntent");
		if (oIntent != null && oIntent.getAction() != null) {
			if (oIntent.getAction().equals("re.notifica.intent.action.NotificationOpened")) {
				NotificareNotification oNotification = oIntent.getParcelableExtra("re.notifica.intent.extra.Notification");
				if (oNotification != null) {
					Notificare.shared().openNotification(this, oIntent);
				}
			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9000:
            case 9100:
                Notificare.shared().handleServiceErrorResolution(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "activity created with intent action " + getIntent().getAction() + " and data " + getIntent().getDataString());

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		Log.d(TAG,"activity stopped");
		super.onPause();
        // Because the listener is removed while the activity is paused, service errors raised in
        // the background show no dialog on this activity.
        Notificare.shared().removeServiceErrorListener(this);
		Notificare.shared().setForeground(false);
		Notificare.shared().getEventLogger().logEndSession();
	}

	@Override
	protected void onResume() {
		Log.d(TAG,"activity started");
		super.onResume();
        Notificare.shared().addServiceErrorListener(this);
		Notificare.shared().setForeground(true);
		Notificare.shared().getEventLogger().logStartSession();
	}

    @Override
    public void onServiceError(int errorCode, int requestCode) {
        // Errors the user cannot resolve are ignored here and show no dialog.
        if(Notificare.isUserRecoverableError(errorCode)){
            Notificare.getErrorDialog(errorCode, this, requestCode).show();
        }
    }
}

/*
 * Base activity that ties the Notificare SDK to the activity's visible period. `onResume`
 * registers it as the service error listener, marks the app as foreground and logs a session
 * start. `onPause` undoes all three. A recoverable service error shows an error dialog hosted by
 * this activity, and results for request codes 9000 and 9100 are handed back to the SDK instead of
 * to the superclass. Subclasses call `handleNotificationOpenedIntent` with an incoming intent to
 * open a notification.
 */
package re.notifica.support.v7.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import re.notifica.Notificare;
import re.notifica.model.NotificareNotification;
import re.notifica.util.Log;

public class ActionBarBaseActivity extends AppCompatActivity
		implements Notificare.OnServiceErrorListener {

	private static final String TAG = ActionBarBaseActivity.class.getSimpleName();
	
	// ------------------------------------------------------------------------
	// Activity life cycle
	// ------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "activity created with intent action " + getIntent().getAction() + " and data " + getIntent().getDataString());

		super.onCreate(savedInstanceState);
	}

	/**
	 * Results for request codes 9000 and 9100 are consumed by `handleServiceErrorResolution` and
	 * never reach `super`. Every other code is passed on unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Request codes used for service error resolution
		if (requestCode == 9000 || requestCode == 9100) {
			Notificare.shared().handleServiceErrorResolution(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "activity stopped");
		
		// The listener is removed here and added again in `onResume`, so `onServiceError` fires,
		// and dialogs can appear, only while the activity is in the foreground.
		super.onPause();
		
		// Remove as Notificare listener.
		Notificare.shared().removeServiceErrorListener(this);

		// Set as background.
		Notificare.shared().setForeground(false);
		
		// End session.
		Notificare.shared().getEventLogger().logEndSession();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "activity started");
		
		// The steps mirror `onPause`. Registration, the foreground flag and the session start all
		// happen after `super.onResume()`.
		super.onResume();
		
		// Add as Notificare listener.
		Notificare.shared().addServiceErrorListener(this);

		// Set as foreground.
		Notificare.shared().setForeground(true);
		
		// Start session.
		Notificare.shared().getEventLogger().logStartSession();
	}

	// ------------------------------------------------------------------------
	// Service Error Listener
	// ------------------------------------------------------------------------

	@Override
	public void onServiceError(final int errorCode, final int requestCode) {
		
		// Errors that are not user recoverable are dropped without feedback. A recoverable one
		// shows a dialog using the given request code, and its result comes back through
		// `onActivityResult`.
		if (Notificare.isUserRecoverableError(errorCode)) {
	        Notificare.getErrorDialog(errorCode, this, requestCode).show();
		}
	}
	
	// ------------------------------------------------------------------------
	// Helper methods
	// ------------------------------------------------------------------------
	
	protected void handleNotificationOpenedIntent(final Intent intent) {
		Log.d(TAG, "activity started with openNotificationIntent");
		
		// Both conditions are required: the intent must carry the notification-opened action and a
		// non-null notification extra. The whole intent, not the extracted notification, is passed
		// to `openNotification`.
		if ("re.notifica.intent.action.NotificationOpened".equals(intent.getAction())) {
			NotificareNotification notification = intent.getParcelableExtra("re.notifica.intent.extra.Notification");
			if (notification != null) {
				// Open notification
				Notificare.shared().openNotification(this, intent);
			}

		}
	}
	
}

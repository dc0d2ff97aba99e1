/*
 * On a GCM instance token refresh, this service fetches a GCM token for the gcmSender property. It
 * broadcasts the token to the Notificare intent receiver with the RegistrationFinished action,
 * carried in the DeviceId extra. It acts only when Notificare is set up, notifications are enabled
 * and a receiver is registered; otherwise it does nothing beyond the refresh log.
 */
package re.notifica.push.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;

import java.io.IOException;

import re.notifica.Notificare;
import re.notifica.util.Log;

public class InstanceIDService extends InstanceIDListenerService {
	private static final String TAG = InstanceIDService.class.getSimpleName();
	
	@Override
    public void onTokenRefresh() {
		Log.i(TAG, "token refresh");
		
		if (Notificare.shared().isSetup() && Notificare.shared().isNotificationsEnabled() && Notificare.shared().getIntentReceiver() != null) {
            InstanceID instanceID = InstanceID.getInstance(this);
            try {
                String token = instanceID.getToken(Notificare.shared().getProperties().getProperty("gcmSender"), "GCM", null);
                
                Log.d(TAG, "GCM Registration Token: " + token);
                
                Intent intent = new Intent(Notificare.shared().getApplicationContext(), Notificare.shared().getIntentReceiver());
                intent.setAction("re.notifica.intent.action.RegistrationFinished");
                intent.putExtra("re.notifica.intent.extra.DeviceId", token);
                sendBroadcast(intent);
            } catch (IOException e) {
            	// A failed fetch is only logged, so no registration intent goes out for this
            	// refresh.
            	Log.e(TAG, "Failed to complete GCM token registration", e);
            }
		}
    }
	
}

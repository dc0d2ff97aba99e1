/*
 * Turns each incoming GCM message bundle into Notificare extras and broadcasts them to the
 * registered intent receiver with the NotificationReceived action. Known keys are renamed to
 * re.notifica.intent.extra.* names; system becomes a boolean and the light timings become
 * integers. Two listed keys are dropped, and every other key is copied as a string under its own
 * name. With no receiver, the message is logged and discarded.
 */
package re.notifica.push.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import re.notifica.Notificare;
import re.notifica.util.Log;

public class PushService extends GcmListenerService {
	private static final String TAG = PushService.class.getSimpleName();

	@Override
	public void onMessageReceived(String from, Bundle data) {
		Log.d(TAG, "onMessage: " + data.toString());
		
		Bundle extras = new Bundle();
		// Bundle.getString returns null for a value that is not a String, so such an entry is
		// passed on as a null string. Under lights_on or lights_off, such an entry is left out,
		// because parseInt throws on null.
		for(String key : data.keySet()) {
			switch(key) {
			case "system":
				extras.putBoolean("re.notifica.intent.extra.System", Boolean.parseBoolean(data.getString(key)));
				break;
			case "systemType":
				extras.putString("re.notifica.intent.extra.SystemType", data.getString(key));
				break;
			case "notify":
				extras.putString("re.notifica.intent.extra.Notify", data.getString(key));
				break;
			case "alert":
				extras.putString("re.notifica.intent.extra.Alert", data.getString(key));
				break;
			case "alert_title":
				extras.putString("re.notifica.intent.extra.AlertTitle", data.getString(key));
				break;
			case "alert_subtitle":
				extras.putString("re.notifica.intent.extra.AlertSubtitle", data.getString(key));
				break;
			case "id":
				extras.putString("re.notifica.intent.extra.NotificationId", data.getString(key));
				break;
			case "inbox_item_id":
				extras.putString("re.notifica.intent.extra.InboxItemId", data.getString(key));
				break;
			case "notification_id":
				extras.putString("re.notifica.intent.extra.OriginalId", data.getString(key));
				break;
			case "attachment":
				extras.putString("re.notifica.intent.extra.Attachment", data.getString(key));
				break;
			case "sound":
				extras.putString("re.notifica.intent.extra.Sound", data.getString(key));
				break;
			case "lights_color":
				extras.putString("re.notifica.intent.extra.LightsColor", data.getString(key));
				break;
			case "lights_on":
				// An unparsable or missing value leaves LightsOn out instead of aborting the
				// message.
				try {
					extras.putInt("re.notifica.intent.extra.LightsOn", Integer.parseInt(data.getString(key)));
				}
				catch (NumberFormatException e){
					// ignore and don't add the extra
				}
				break;
			case "lights_off":
				try {
					extras.putInt("re.notifica.intent.extra.LightsOff", Integer.parseInt(data.getString(key)));
				}
				catch (NumberFormatException e){
					// ignore and don't add the extra
				}
				break;
			case "action_category":
				extras.putString("re.notifica.intent.extra.ActionCategory", data.getString(key));
				break;
			case "notification_channel":
				extras.putString("re.notifica.intent.extra.NotificationChannel", data.getString(key));
				break;
			// These two keys are dropped outright, so unlike other unknown keys they never reach
			// the receiver as extras.
			case "androidx.contentpager.content.wakelockid":
			case "google.sent_time":
				break;
			default:
				extras.putString(key, data.getString(key));
				break;
			}
		}

		if (Notificare.shared().getIntentReceiver() != null) {
			Intent intent = new Intent(getApplicationContext(), Notificare.shared().getIntentReceiver());
			intent.setAction("re.notifica.intent.action.NotificationReceived");
			intent.putExtras(extras);
			sendBroadcast(intent);
		} else {
			Log.e(TAG, "push service can not send intents if no intent receiver set, was Notificare launched in application subclass?");
		}
	}
}

/*
 * Turns each incoming FCM data message into a Bundle of Notificare extras and broadcasts it to the
 * registered intent receiver with the NotificationReceived action. Known payload keys are renamed
 * to re.notifica.intent.extra.* names. The system key is parsed as a boolean and the two light
 * timings as integers, while unknown keys are copied under their own names. Without a registered
 * receiver, the message is logged and dropped.
 */
package re.notifica.push.fcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import re.notifica.Notificare;
import re.notifica.util.Log;

public class PushService extends FirebaseMessagingService {
	private static final String TAG = PushService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		remoteMessage.getFrom();
		Map<String, String> data = remoteMessage.getData();

		Log.d(TAG, "onMessage: " + data.toString());

		Bundle extras = new Bundle();
		// Each key is mapped on its own, so the order of keys in the payload does not change the
		// resulting bundle.
		for (String key : data.keySet()) {
			switch (key) {
				case "system":
					// Boolean.parseBoolean gives true only for the text true in any letter case.
					// Anything else, including null, gives false.
					extras.putBoolean("re.notifica.intent.extra.System", Boolean.parseBoolean(data.get(key)));
					break;
				case "systemType":
					extras.putString("re.notifica.intent.extra.SystemType", data.get(key));
					break;
				case "notify":
					extras.putString("re.notifica.intent.extra.Notify", data.get(key));
					break;
				case "alert":
					extras.putString("re.notifica.intent.extra.Alert", data.get(key));
					break;
				case "alert_title":
					extras.putString("re.notifica.intent.extra.AlertTitle", data.get(key));
					break;
				case "alert_subtitle":
					extras.putString("re.notifica.intent.extra.AlertSubtitle", data.get(key));
					break;
				case "id":
					extras.putString("re.notifica.intent.extra.NotificationId", data.get(key));
					break;
				case "inbox_item_id":
					extras.putString("re.notifica.intent.extra.InboxItemId", data.get(key));
					break;
				case "notification_id":
					extras.putString("re.notifica.intent.extra.OriginalId", data.get(key));
					break;
				case "attachment":
					extras.putString("re.notifica.intent.extra.Attachment", data.get(key));
					break;
				case "sound":
					extras.putString("re.notifica.intent.extra.Sound", data.get(key));
					break;
				case "lights_color":
					extras.putString("re.notifica.intent.extra.LightsColor", data.get(key));
					break;
				case "lights_on":
					// A non-numeric value such as 500ms, or a null, makes parseInt throw
					// NumberFormatException. The extra is then left out instead of the whole
					// message failing.
					try {
						extras.putInt("re.notifica.intent.extra.LightsOn", Integer.parseInt(data.get(key)));
					} catch (NumberFormatException e) {
						// ignore and don't add the extra
					}
					break;
				case "lights_off":
					try {
						extras.putInt("re.notifica.intent.extra.LightsOff", Integer.parseInt(data.get(key)));
					} catch (NumberFormatException e) {
						// ignore and don't add the extra
					}
					break;
				case "action_category":
					extras.putString("re.notifica.intent.extra.ActionCategory", data.get(key));
					break;
				case "notification_channel":
					extras.putString("re.notifica.intent.extra.NotificationChannel", data.get(key));
					break;
				default:
					// Unrecognised keys keep their original names, so custom payload fields reach
					// the receiver unchanged.
					extras.putString(key, data.get(key));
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

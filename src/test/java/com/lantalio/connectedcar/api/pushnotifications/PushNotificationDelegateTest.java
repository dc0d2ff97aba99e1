/*
 * Feeds push messages into the app as RemoteMessages passed to PushService.onMessageReceived, then
 * checks what each alert type leads to. With MainActivity in front, a snackbar shows the alert,
 * its View action opens the category's detail screen, and no system notification is posted. With
 * no activity showing, a notification is posted whose tap opens MainActivity with the detail
 * screen on top. A trip export message starts TripExportService. An impact message gets cancel and
 * call actions; both remove the notification, and only call starts an activity.
 */
package com.lantalio.connectedcar.api.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.services.TripExportService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import re.notifica.push.fcm.PushService;
import stubserver.StubServer;

/**
 * Messages come in as the push service hands them to the app: a RemoteMessage given to the
 * first commit's PushService, which passes it on to the app's intent receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationDelegateTest {

    private final Context app = ConnectedCarApplication.getAppContext();
    /**
     * Notifications are read back through the Robolectric shadow of this system
     * NotificationManager.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        StubServer.reset();
    }

    private static void deliver(String alert, String alertType) {
        // The message id is "n-" followed by the alert type, and the alert text and type go in as
        // data. Idling the main looper lets work posted there finish before the test checks the
        // result.
        Robolectric.buildService(PushService.class).get().onMessageReceived(new RemoteMessage.Builder("push@example")
                .addData("id", "n-" + alertType).addData("alert", alert).addData("alertType", alertType).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens a notification's tap opens, the last one on top. */
    private Intent[] opens(int id) {
        // The content intent is a PendingIntent over a stack of activities. Its shadow returns the
        // saved intents in order, with MainActivity first.
        return shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntents();
    }

    @Test
    public void inTheForegroundASnackbarOffersViewWhichOpensTheCategorysScreen() throws Exception {
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        deliver("Battery low", "BATTERY_CHARGE");
        TextView view = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Battery low", ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(main.getString(nl.anwb.android.connectedcar.R.string.snackbar_view_button_text), view.getText().toString());
        // In the foreground the alert appears only as the snackbar; no system notification is
        // posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        view.performClick();
        Intent detail = null;
        // Drains every recorded start and keeps the detail screen's intent, since other starts may
        // be recorded before or after it.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(DashboardTileDetailActivity.class.getName())) {
                detail = next;
            }
        }
        assertEquals("battery-health", detail.getStringExtra("initial-screen"));
    }

    @Test
    public void inTheBackgroundASystemNotificationOpensTheCategorysScreen() {
        // Three messages in a row produce separate notifications, and each is looked up below by
        // the fixed id the test expects.
        deliver("Fault code P0300", "DTC_OBSERVED");
        deliver("Start warning switched off", "START_WARNING");
        deliver("Something new", "impact");

        Notification fault = shadowOf(notifications).getNotification(22384);
        assertEquals("Fault code P0300", fault.extras.getString(Notification.EXTRA_TITLE));
        Intent[] faultStack = opens(22384);
        assertEquals(MainActivity.class.getName(), faultStack[0].getComponent().getClassName());
        // MainActivity sits under the detail screen in the stack, so going back from the detail
        // returns to the main screen.
        assertEquals(DashboardTileDetailActivity.class.getName(), faultStack[1].getComponent().getClassName());
        assertEquals("fault-codes", faultStack[1].getStringExtra("initial-screen"));
        assertTrue(faultStack[1].getBooleanExtra("created-from-notification", false));

        assertEquals(Settings.StartWarningSetting.Off, new Settings(app).getStartWarning());
        assertEquals(MainActivity.class.getName(), opens(22388)[0].getComponent().getClassName());
        // A type the app does not know (the types are upper case) opens the main screen.
        Intent unknown = opens(22387)[0];
        assertEquals(MainActivity.class.getName(), unknown.getComponent().getClassName());
        assertNull(unknown.getStringExtra("initial-screen"));
    }

    @Test
    public void aTripExportPushStartsTheExport() {
        deliver("Your trips are ready", "TRIP_EXPORT");

        // The service start is read from the application's shadow because no activity exists in
        // this test.
        Intent export = shadowOf(ConnectedCarApplication.getInstance()).getNextStartedService();
        assertEquals(TripExportService.class.getName(), export.getComponent().getClassName());
        assertEquals("Your trips are ready", export.getStringExtra("title"));
    }

    @Test
    public void anImpactNotificationOffersCallAndCancel() throws Exception {
        deliver("An impact was detected", "IMPACT");

        Notification impact = shadowOf(notifications).getNotification(22386);
        assertEquals(app.getString(nl.anwb.android.connectedcar.R.string.impact_event_cancel), impact.actions[0].title.toString());
        assertEquals(app.getString(nl.anwb.android.connectedcar.R.string.impact_event_call), impact.actions[1].title.toString());

        // Sends the call action's PendingIntent directly, then idles so it is handled. That must
        // start a dial intent and cancel the notification.
        impact.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(ConnectedCarApplication.getInstance()).getNextStartedActivity().getAction());
        assertNull(shadowOf(notifications).getNotification(22386));

        // A second impact message posts again under the same id, so the cancel action is tried on
        // a fresh notification.
        deliver("An impact was detected", "IMPACT");
        shadowOf(notifications).getNotification(22386).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(22386));
        // The dial intent above was already consumed by getNextStartedActivity, so null here shows
        // that cancel started no activity.
        assertNull(shadowOf(ConnectedCarApplication.getInstance()).getNextStartedActivity());
    }
}

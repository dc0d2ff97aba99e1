/*
 * Walks the whole SMS alert flow from the settings screen. When no number is stored, switching
 * alerts on starts FnolActivity for a result. There an invalid number keeps submit disabled, and a
 * valid one is saved to the server in national form. Handing the result back to settings turns
 * alerts on after a delay. Switching off and on again then only asks for confirmation in a dialog.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;

import java.time.Duration;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FnolActivityTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void smsAlertsAskForAWellFormedNumberFirst() throws Exception {
        TestApp.signedInMember();
        ActivityController<InAppSettingsActivity> settings = Robolectric.buildActivity(InAppSettingsActivity.class).setup();
        ListView top = ((SettingsListFragment) settings.get().getFragmentManager().findFragmentById(R.id.container)).getListView();
        // Row 3 of the top settings list holds the SMS alerts switch.
        Switch smsAlerts = top.getAdapter().getView(3, null, top).findViewById(R.id.toggle_switch);
        smsAlerts.performClick();

        // No number is stored yet, so it is asked for first.
        ShadowActivity.IntentForResult asked = shadowOf(settings.get()).getNextStartedActivityForResult();
        // Settings is paused while the number screen is in front and resumed afterwards, which
        // follows a real activity's lifecycle.
        settings.pause();
        FnolActivity fnol = Robolectric.buildActivity(FnolActivity.class, asked.intent).setup().get();
        EditText number = fnol.findViewById(R.id.fnol_number_field);
        // A number this short fails validation, so the message shows and the submit button is
        // disabled.
        number.setText("06 1234");
        TextView message = fnol.findViewById(R.id.validation_layout_message_view);
        assertTrue(message.isShown());
        assertEquals("Enter a valid phone number", message.getText().toString());
        assertFalse(fnol.findViewById(R.id.fnol_number_submit_button).isEnabled());

        number.setText("+44 7911 123456");
        fnol.findViewById(R.id.fnol_number_submit_button).performClick();
        TestApp.idleUntil(fnol::isFinishing);
        // "+44 7911 123456" is stored without spaces and with a leading 0 in place of the country
        // code: "07911123456".
        assertEquals("07911123456", TagTripsActivityTest.userField("phoneNumber"));
        assertEquals(Activity.RESULT_OK, shadowOf(fnol).getResultCode());

        settings.resume();
        // Robolectric does not pass the result between these separately built activities, so the
        // test hands it back here.
        shadowOf(settings.get()).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Alerts are turned on half a second after the number came back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestApp.idleUntil(() -> Boolean.TRUE.equals(TagTripsActivityTest.userField("smsAlertsEnabled")));
        assertEquals(Boolean.TRUE, TagTripsActivityTest.userField("smsAlertsEnabled"));
        // Row 2 of the top list now shows the stored number as its subtitle.
        assertEquals("07911123456", InAppSettingsActivityTest.row(top, 2, R.id.settings_list_item_subtitle));

        // Off, then on again: now the stored number is confirmed in a prompt.
        smsAlerts.performClick();
        // Switching off updates the server without any prompt.
        TestApp.idleUntil(() -> Boolean.FALSE.equals(TagTripsActivityTest.userField("smsAlertsEnabled")));
        assertEquals(Boolean.FALSE, TagTripsActivityTest.userField("smsAlertsEnabled"));
        smsAlerts.performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> Boolean.TRUE.equals(TagTripsActivityTest.userField("smsAlertsEnabled")));
        assertEquals(Boolean.TRUE, TagTripsActivityTest.userField("smsAlertsEnabled"));
    }
}

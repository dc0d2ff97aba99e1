/*
 * Checks the odometer dialog opened from the dashboard tile and the correction screen reached from
 * it. Before each test the stub's first vehicle gets an estimated odometer type. odometerDialog
 * taps the tile and returns the view of the dialog fragment. updateScreen taps that dialog, builds
 * the correction activity from the started intent, and waits until the field is enabled. The tests
 * use these helpers to send a corrected reading, and to check the length rule for the entry field.
 */
package com.lantalio.connectedcar.fragments.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivityTest;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.UpdateOdometerActivity;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OdometerDialogFragmentTest {

    @Before
    public void setUp() {
        StubServer.reset();
        // An estimated reading, which the driver may correct.
        DashboardTileDetailActivityTest.editFirst("vehicles", "odometerType", 0);
    }

    /** The odometer dialog, opened from the dashboard's tile. */
    static View odometerDialog(MainActivity main) {
        main.findViewById(R.id.dash_odometer_tile).findViewById(R.id.active_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the first odometer dialog fragment found. It returns null when none
        // is attached.
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof OdometerDialogFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The correction screen, reached by tapping the dialog. */
    static UpdateOdometerActivity updateScreen(MainActivity main, View dialog) throws InterruptedException {
        // Clears earlier intents, so the next started activity is the one launched by the dialog
        // tap.
        shadowOf(main).clearNextStartedActivities();
        dialog.findViewById(R.id.fragment_layout).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        UpdateOdometerActivity update = Robolectric.buildActivity(UpdateOdometerActivity.class, edit).setup().get();
        EditText field = update.findViewById(R.id.update_odometer_field);
        // The field stays disabled until the screen has loaded the reading.
        TestApp.idleUntil(field::isEnabled);
        return update;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void correctedReadingIsSentAndShown() throws Exception {
        MainActivity main = TestApp.dashboard();
        View dialog = odometerDialog(main);
        // The dialog pads the reading to six digits, while the entry field below shows it without
        // leading zeros.
        assertEquals("047391", text(dialog, R.id.fragment_odometer_text));
        assertEquals(main.getString(R.string.update_odometer_estimated_text), text(dialog, R.id.fragment_odometer_estimated_text));

        UpdateOdometerActivity update = updateScreen(main, dialog);
        EditText field = update.findViewById(R.id.update_odometer_field);
        assertEquals("47391", field.getText().toString());
        field.setText("52000");
        update.findViewById(R.id.update_odometer_submit_button).performClick();
        // Waits until the screen finishes, which here is after the submitted reading is done.
        TestApp.idleUntil(update::isFinishing);

        assertTrue(update.isFinishing());
        // edit is used only to read the stub data. The stored value is 1000 times the entered
        // 52000.
        StubServer.edit(data -> assertEquals(52000000, ((Number) ((Map<?, ?>) ((List<?>) data.get("vehicles")).get(0)).get("seedOdometer")).intValue()));
        // The dialog already shows the new reading, padded to six digits.
        assertEquals("052000", text(dialog, R.id.fragment_odometer_text));
    }

    @Test
    public void readingNeedsOneToSixDigits() throws Exception {
        MainActivity main = TestApp.dashboard();
        UpdateOdometerActivity update = updateScreen(main, odometerDialog(main));
        EditText field = update.findViewById(R.id.update_odometer_field);
        TextInputLayout input = update.findViewById(R.id.update_odometer_container);
        View submit = update.findViewById(R.id.update_odometer_submit_button);

        // Seven digits show the error and disable the submit button.
        field.setText("1234567");
        assertEquals(update.getString(R.string.odometer_edit_error_label), input.getError().toString());
        assertFalse(submit.isEnabled());
        field.setText("123456");
        // A cleared error may be null or empty, and both pass this check.
        assertEquals("", String.valueOf(input.getError() == null ? "" : input.getError()));
        assertTrue(submit.isEnabled());
        // An empty field disables the button. Whether an error shows is not checked.
        field.setText("");
        assertFalse(submit.isEnabled());
    }
}

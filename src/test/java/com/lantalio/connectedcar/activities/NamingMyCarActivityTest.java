/*
 * Renames the car from the dashboard and checks the name end to end. The test opens the naming
 * screen from the dashboard's tap area and types a name longer than the field allows. It then
 * checks the capped name on the stub server and on the dashboard. vehicleName reads a vehicle's
 * name straight from the server's data.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lantalio.connectedcar.TestApp;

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
public class NamingMyCarActivityTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void nameFromTheDashboardIsCappedSavedAndShownThere() throws Exception {
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        TestApp.idleUntil(() -> "Blue Golf".contentEquals(main.dashboardNameCarTextView.getText()));
        // Clears intents from the dashboard load, so the next started intent is the naming screen.
        shadowOf(main).clearNextStartedActivities();
        main.dashboardNameCarTapArea.performClick();

        NamingMyCarActivity naming = Robolectric.buildActivity(NamingMyCarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = naming.findViewById(R.id.change_car_name_field);
        // The field becomes enabled only later, so typing waits for it.
        TestApp.idleUntil(name::isEnabled);
        name.setText("Family Golf Estate");
        // The field keeps 16 characters: "Family Golf Estate" has 18, so it becomes "Family Golf
        // Esta".
        assertEquals("Family Golf Esta", name.getText().toString());
        naming.findViewById(R.id.change_car_name_submit_button).performClick();

        TestApp.idleUntil(naming::isFinishing);
        assertEquals("Family Golf Esta", vehicleName("VEH-1001"));
        // The dashboard picks up the new name asynchronously after the naming screen finishes.
        TestApp.idleUntil(() -> "Family Golf Esta".contentEquals(main.dashboardNameCarTextView.getText()));
        assertEquals("Family Golf Esta", main.dashboardNameCarTextView.getText().toString());
    }

    @SuppressWarnings("unchecked")
    static String vehicleName(String vehicleId) {
        // A one-element array, because the lambda cannot assign to a local variable; it stays null
        // if no vehicle has the id.
        String[] name = new String[1];
        StubServer.edit(data -> {
            for (Map<String, Object> vehicle : (List<Map<String, Object>>) data.get("vehicles")) {
                // Every vehicle is checked, so with duplicate ids the last match wins.
                if (vehicleId.equals(vehicle.get("id"))) {
                    name[0] = (String) vehicle.get("name");
                }
            }
        });
        return name[0];
    }
}

/*
 * Checks the rows of the in-app settings list and where they lead. The main screen is opened first
 * so that the dashboard loads the car's name, which the settings list then shows. The row helper
 * at the end is also used by FnolActivityTest.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InAppSettingsActivityTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void topSectionLeadsToTheTripsSection() throws Exception {
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        // The main screen must finish loading the car name before settings can show it in row 1.
        TestApp.idleUntil(() -> "Blue Golf".contentEquals(main.dashboardNameCarTextView.getText()));
        InAppSettingsActivity settings = Robolectric.buildActivity(InAppSettingsActivity.class).setup().get();
        ListView top = ((SettingsListFragment) settings.getFragmentManager().findFragmentById(R.id.container)).getListView();
        TestApp.idleUntil(() -> "Blue Golf".equals(row(top, 1, R.id.settings_list_item_subtitle)));

        assertEquals("Trips", row(top, 0, R.id.settings_list_item_title));
        assertEquals("Name my car", row(top, 1, R.id.settings_list_item_title));
        assertEquals("Blue Golf", row(top, 1, R.id.settings_list_item_subtitle));
        assertEquals("Phone number", row(top, 2, R.id.settings_list_item_title));
        // The signed-in member has no phone number on the server, so the row shows "Not set".
        assertEquals("Not set", row(top, 2, R.id.settings_list_item_subtitle));
        // The SMS alerts row carries its label on the switch itself.
        assertEquals("SMS alerts", row(top, 3, R.id.toggle_switch));
        // A null view is enough, because the click handler uses only the position and id.
        top.performItemClick(null, 1, 1);
        assertEquals(NamingMyCarActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        top.performItemClick(null, 0, 0);
        // Row 0 swaps the container's fragment, and draining the main looper lets that transaction
        // finish before the list is fetched again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView trips = ((SettingsListFragment) settings.getFragmentManager().findFragmentById(R.id.container)).getListView();
        assertEquals("Export trips", row(trips, 0, R.id.settings_list_item_title));
        assertEquals("Default trip label", row(trips, 1, R.id.settings_list_item_title));
        trips.performItemClick(null, 1, 1);
        assertEquals(TagTripsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a new row view from the adapter at the given position and returns the text of one of
     * its views, so it reads what the adapter currently binds rather than a laid-out child.
     */
    static String row(ListView list, int position, int textViewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textViewId)).getText().toString();
    }
}

/*
 * Picks a default trip label through the in-app settings. Row 0 of the settings list opens the
 * trip settings list, and that list's row 1 starts the tag screen. Choosing Business there must
 * change the first stub member's defaultTripLabel, and the trips row must show it as its subtitle
 * when settings resumes.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.fragments.settings.SettingsListFragment;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TagTripsActivityTest {

    @Before
    public void resetServer() {
        // Restores the seeded members, so the first member's label starts from the seed.
        StubServer.reset();
    }

    @Test
    public void chosenDefaultTagIsSavedAndShownInSettings() throws Exception {
        TestApp.signedInMember();
        ActivityController<InAppSettingsActivity> settings = Robolectric.buildActivity(InAppSettingsActivity.class).setup();
        ((SettingsListFragment) settings.get().getFragmentManager().findFragmentById(R.id.container)).getListView().performItemClick(null, 0, 0);
        // Runs the queued fragment transaction, so that looking up the container again finds the
        // list that row 0 opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView trips = ((SettingsListFragment) settings.get().getFragmentManager().findFragmentById(R.id.container)).getListView();
        trips.performItemClick(null, 1, 1);

        // Settings is paused while the tag screen is in front and resumed afterwards, as happens
        // on return, when its row is read again.
        settings.pause();
        TagTripsActivity tagTrips = Robolectric.buildActivity(TagTripsActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        // The label buttons use their label string resource id as their view id.
        tagTrips.findViewById(TripCategory.BUSINESS.getLabelResId()).performClick();
        TestApp.idleUntil(() -> "Business".equals(userField("defaultTripLabel")));
        assertEquals("Business", userField("defaultTripLabel"));
        // Waits for the progress overlay to go, so that the save has finished before going back.
        TestApp.idleUntil(() -> tagTrips.findViewById(R.id.progress_overlay).getVisibility() != android.view.View.VISIBLE);
        tagTrips.onBackPressed();

        settings.resume();
        // Row 1's subtitle now shows the label saved at the server.
        assertEquals("Business", InAppSettingsActivityTest.row(trips, 1, R.id.settings_list_item_subtitle));
    }

    @SuppressWarnings("unchecked")
    static Object userField(String field) {
        Object[] value = new Object[1];
        StubServer.edit(data -> value[0] = ((List<Map<String, Object>>) data.get("members")).get(0).get(field));
        return value[0];
    }
}

/*
 * Follows the path from the last row of the fault list to WarningLightsActivity, then taps the
 * first light in its grid. The test checks the dialog fragment that appears: its title is the
 * brake warning light's name. Its description holds exactly one clickable link, and clicking it
 * starts an activity that views a fixed web page.
 */
package com.lantalio.connectedcar.activities.warninglights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.connectedcar.activities.DashboardTileDetailActivityTest;
import com.lantalio.connectedcar.fragments.WarningLightsDialogFragment;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WarningLightsActivityTest {

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void lastFaultRowOpensTheLightsWhoseDialogLinksOnward() throws Exception {
        // Reuses helpers from DashboardTileDetailActivityTest to get the fault list on a built
        // detail screen and to open the next activity. Here the last row is the one that leads to
        // the warning lights.
        ListView list = DashboardTileDetailActivityTest.faultList();
        int last = list.getCount() - 1;
        // The click only records the start of the next activity, so the intent is read from the
        // shadow of the activity that hosts the list.
        list.performItemClick(list.getChildAt(last), last, last);
        Intent lights = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(WarningLightsActivity.class.getName(), lights.getComponent().getClassName());

        WarningLightsActivity activity = DashboardTileDetailActivityTest.open(WarningLightsActivity.class, lights);
        activity.findViewById(R.id.row1_col1_view).performClick();
        // The dialog fragment is shown through the fragment manager, so the looper is idled before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        WarningLightsDialogFragment dialog = null;
        // Scans every fragment instead of looking one up by tag; if more than one matched, the
        // last one found is used.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof WarningLightsDialogFragment) {
                dialog = (WarningLightsDialogFragment) fragment;
            }
        }
        assertEquals(activity.getString(R.string.warninglights_brake_title),
                ((TextView) dialog.getView().findViewById(R.id.warninglight_name)).getText().toString());

        Spanned description = (Spanned) ((TextView) dialog.getView().findViewById(R.id.warninglight_description)).getText();
        // The description must hold exactly one link. Calling its onClick directly triggers it
        // without working out where the span sits in the text.
        ClickableSpan[] links = description.getSpans(0, description.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(dialog.getView());
        assertEquals("https://www.example.com/warning-lights/brakes", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

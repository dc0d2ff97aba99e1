/*
 * Checks that tapping a fault on the dashboard's fault list opens its detail screen with the
 * server's data. The test first edits the first "dtcs" entry on the stub server, then opens the
 * list through helpers in DashboardTileDetailActivityTest. It builds the detail activity from the
 * intent the tap started and reads its text views. Finally it clicks the two buttons and checks
 * the intents they start.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FaultDetailActivityTest {

    @Before
    public void setUp() {
        // Each test starts from the server's reset state, and the edits below build on that state.
        StubServer.reset();
    }

    @Test
    public void tappedFaultShowsItsDetailsAndLinks() throws Exception {
        // Both edits land on the first "dtcs" entry before the list is loaded, so the detail
        // screen gets the edited values.
        DashboardTileDetailActivityTest.editFirst("dtcs", "recommendationCode", "https://garage.example/lean");
        DashboardTileDetailActivityTest.editFirst("dtcs", "extendedDescription", "Air leaks past the intake.");
        ListView list = DashboardTileDetailActivityTest.faultList();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The list's context is the hosting activity, so the cast lets the shadow read the intent
        // the tap started.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(FaultDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity fault = DashboardTileDetailActivityTest.open(FaultDetailActivity.class, detail);
        assertEquals(fault.getString(R.string.fault_code_engine_gearbox), DashboardTileDetailActivityTest.text(fault, R.id.fault_details_title_textview));
        // The server's first entry supplies this code; the test does not set it.
        assertEquals("P0171", DashboardTileDetailActivityTest.text(fault, R.id.fault_details_fault_code_textview));
        // A contains check, because the body may hold more than the edited description.
        assertTrue(DashboardTileDetailActivityTest.text(fault, R.id.fault_details_body_textview).contains("Air leaks past the intake."));

        fault.findViewById(R.id.fault_details_find_out_more_button).performClick();
        // The find-out-more button opens the edited recommendationCode URL as the intent's data.
        assertEquals("https://garage.example/lean", shadowOf(fault).getNextStartedActivity().getDataString());
        fault.findViewById(R.id.fault_details_call_us_button_small).performClick();
        // Only the dial action is checked here, not the number dialled.
        assertEquals(Intent.ACTION_DIAL, shadowOf(fault).getNextStartedActivity().getAction());
    }
}

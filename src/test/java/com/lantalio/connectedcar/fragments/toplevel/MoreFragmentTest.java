package com.lantalio.connectedcar.fragments.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.AboutActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.InAppSettingsActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.PersonalizeMyCarActivity;
import com.lantalio.connectedcar.activities.UserAccountSettingsActivity;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void resetServer() {
        // Each test starts from the stub's initial data.
        StubServer.reset();
    }

    @Test
    public void eachRowOpensItsScreenLinkOrStorePage() throws Exception {
        TestApp.signedInMember();
        main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        // Item 4 opens More; the test then polls until MoreFragment sits in main_container before
        // reading its list.
        main.bottomNavigation.setCurrentItem(4);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof MoreFragment);
        list = ((MoreFragment) main.getFragmentManager().findFragmentById(R.id.main_container)).getListView();

        assertEquals(InAppSettingsActivity.class.getName(), click(0).getComponent().getClassName());
        assertEquals(UserAccountSettingsActivity.class.getName(), click(1).getComponent().getClassName());
        assertEquals(PersonalizeMyCarActivity.class.getName(), click(2).getComponent().getClassName());
        Intent fitment = click(3);
        assertEquals(FitmentGuideActivity.class.getName(), fitment.getComponent().getClassName());
        // The fitment guide learns through a boolean extra that it was opened from this screen;
        // false is the fallback if the extra is missing.
        assertTrue(fitment.getBooleanExtra("called-from-more-screen", false));
        assertEquals(AboutActivity.class.getName(), click(4).getComponent().getClassName());
        // "I like this app" leads to the store page, where the app can be rated.
        assertEquals("market://details?id=" + main.getPackageName(), click(5).getDataString());
        // The club's other apps are not installed here: their rows offer the store page.
        View parking = list.getAdapter().getView(7, null, list);
        assertEquals("Download", ((TextView) parking.findViewById(R.id.more_list_app_item_button_text)).getText().toString());
        assertEquals("market://details?id=example.roadside.parking", click(7).getDataString());
        assertEquals("market://details?id=example.roadside.assistance", click(8).getDataString());
        assertEquals("https://www.motoringclub.example/connected", click(9).getDataString());
        View copyright = list.getAdapter().getView(10, null, list);
        assertEquals("Version 1.00, © Example Motoring Club", ((TextView) copyright.findViewById(R.id.more_list_copyright_textview)).getText().toString());
    }

    private Intent click(int position) {
        // Clears earlier starts so the returned intent comes from this click, or is null if the
        // click started nothing.
        shadowOf(main).clearNextStartedActivities();
        // The row view comes from the adapter rather than from the screen, and the position also
        // serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(main).getNextStartedActivity();
    }
}

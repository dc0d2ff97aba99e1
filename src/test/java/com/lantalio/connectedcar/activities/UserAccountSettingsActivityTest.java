/*
 * Checks the account screen reached from the last tab of MainActivity. It shows the signed-in
 * member's device and driver ids. Its sign-out, once confirmed in a dialog, shows a progress
 * message and restarts at onboarding in a new task. Afterwards there is no current Session, no
 * stored Vehicle row and no installed version in Settings, so sign-out cleared local state as well
 * as ending the session.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserAccountSettingsActivityTest {

    @Before
    public void resetServer() {
        StubServer.reset();
        // The email, password and driver id match the TestApp.signedIn call below, so the
        // signed-in member exists on the server.
        StubServer.addMember("yaris@example.com", "Yaris2019", "DRV-1002");
    }

    @Test
    public void accountScreenShowsTheIdsAndSignsOutToOnboarding() throws Exception {
        TestApp.signedIn("yaris@example.com", "Yaris2019", "DRV-1002", "VEH-1002", "DEV-1002");
        // A car stored earlier, to be cleared with the rest.
        new Vehicle().save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();

        // More, then the account row.
        main.bottomNavigation.setCurrentItem(main.bottomNavigation.getItemsCount() - 1);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof MoreFragment);
        ListView more = ((MoreFragment) main.getFragmentManager().findFragmentById(R.id.main_container)).getListView();
        // The account row is found by its label, not its position. Each adapter view is built and
        // its text view compared with the account item string. Views without that text view are
        // skipped, and the loop clicks any row that matches.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            TextView text = more.getAdapter().getView(i, null, more).findViewById(R.id.more_list_item_textview);
            if (text != null && text.getText().toString().equals(main.getString(R.string.more_item_user_account))) {
                more.performItemClick(null, i, i);
            }
        }
        // performItemClick only records the intent the More list started, so the account activity
        // is built from that intent by hand.
        UserAccountSettingsActivity account = Robolectric.buildActivity(UserAccountSettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("DEV-1002", ((TextView) account.findViewById(R.id.user_account_device_id)).getText().toString());
        assertEquals("DRV-1002", ((TextView) account.findViewById(R.id.user_account_driver_id)).getText().toString());

        // Sign out, confirmed: progress, then onboarding in a new task with nothing stored.
        ListView list = account.findViewById(android.R.id.list);
        // The first row of the account list opens a MaterialDialog, and its positive button
        // confirms the sign-out.
        list.performItemClick(null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The progress view appears only after the confirmation is handled, so the test waits for
        // it before reading its text.
        TestApp.idleUntil(() -> account.findViewById(R.id.asynchronous_task_message) != null);
        TextView progress = account.findViewById(R.id.asynchronous_task_message);
        assertTrue(progress.isShown());
        assertTrue(progress.getText().toString().startsWith("Signing out of "));
        TestApp.idleUntil(() -> shadowOf(account).peekNextStartedActivity() != null);

        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Together these two flags clear the existing task, so back from onboarding can't return
        // to the screens of the signed-out member.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(Session.getCurrentSession());
        assertNull(new Select().from(Vehicle.class).executeSingle());
        assertNull(new Settings(account).getInstalledVersion());
    }
}

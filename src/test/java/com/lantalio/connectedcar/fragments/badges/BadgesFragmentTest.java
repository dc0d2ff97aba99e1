/*
 * Drives MainActivity through earning a badge: a member holding four badges and no trips of their
 * own opens the badges grid, and a trip scoring 95 arrives when the trips list is refreshed. The
 * test then checks the snackbar naming Eco gold, the upload of ECO_GOLD but not ECO_SILVER to the
 * StubServer's member, and the grid marking gold as achieved. It also checks the details dialogs
 * of gold, with a share button, and silver, without one. The helpers find the grid, a badge cell
 * by its title and the shown BadgeDetailsDialogFragment's dialog.
 */
package com.lantalio.connectedcar.fragments.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BadgesFragmentTest {

    @Before
    public void resetServerAndBadges() {
        StubServer.reset();
        // The coordinator and its recognisers live once per process; earlier tests in this JVM
        // would leave theirs behind.
        ReflectionHelpers.setStaticField(BadgesCoordinator.class, "instance", null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void badgeEarnedOnANewTripIsAnnouncedUploadedAndShownInTheGridWithItsDetails() throws Exception {
        // The member has all badges but eco silver and eco gold, and no trips yet.
        StubServer.edit(data -> {
            ((List<Map<String, Object>>) data.get("members")).get(0).put("badgesAchieved",
                    new ArrayList<>(List.of("READY_TO_GO", "FIRST_JOURNEY", "MAKE_IT_MINE", "ECO_BRONZE")));
            ((List<Map<String, Object>>) data.get("trips")).removeIf(trip -> "DRV-1001".equals(trip.get("driverId")));
        });
        TestApp.signedInMember();
        // The login that stored this session synced the badges.
        BadgesCoordinator.getInstance().refreshBadges(true);
        // Building the activity only after this wait keeps the grid from opening while the sync is
        // still running.
        TestApp.idleUntil(() -> BadgesCoordinator.getInstance().getState() == BadgesCoordinator.State.PARTIAL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();

        // The trips list, opened first, has the same view id as the grid.
        main.bottomNavigation.getViewAtPosition(1).performClick();
        // Position 3 opens the badges screen; the test waits for its leaderboard to be shown
        // before switching to the grid tab.
        main.bottomNavigation.getViewAtPosition(3).performClick();
        TestApp.idleUntil(() -> main.findViewById(R.id.loaded_leaderboard) != null && main.findViewById(R.id.loaded_leaderboard).isShown());
        ((TabLayout) main.findViewById(R.id.achieve_tab_layout)).getTabAt(1).select();
        // Tab 1 holds the grid; badge() only searches cells already laid out, so the wait is for
        // all six.
        TestApp.idleUntil(() -> grid(main) != null && grid(main).getChildCount() == 6);
        // A selected title marks an achieved badge, and gold is not yet one.
        assertFalse(badge(main, "Eco gold").findViewById(R.id.badge_title).isSelected());

        // A trip with an eco score of 95 comes in when the trips list is pulled down; the server
        // answers only once the user is back on the grid.
        StubServer.addTrip("DRV-1001", Instant.now().minus(Duration.ofHours(2)), 25, 9000,
                Map.of("totalEcoScore", 95, "speedingScore", 94, "brakingScore", 96, "accelerationScore", 93, "idlingScore", 97));
        // Back on the trips list so its fragment is there to be refreshed.
        main.bottomNavigation.getViewAtPosition(1).performClick();
        // The refresh, the switch back to the grid and 100 ms of main-looper time run inside the
        // edit callback; the trips fragment is found by its tag and its onRefresh called, as a
        // pull-down would.
        StubServer.edit(data -> {
            ((SwipeRefreshLayout.OnRefreshListener) main.getFragmentManager().findFragmentByTag("main-activity-fragment-at-position-1")).onRefresh();
            main.bottomNavigation.getViewAtPosition(3).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        });
        // The announcement is a Material snackbar, found by the library's own text id.
        TestApp.idleUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.bdg_single_badge_achieved, "Eco gold"),
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        List<Object> uploaded = new ArrayList<>();
        // Polls the member's badgesAchieved on the server, copying it out of each edit callback,
        // until the upload adds ECO_GOLD.
        TestApp.idleUntil(() -> {
            StubServer.edit(data -> {
                uploaded.clear();
                uploaded.addAll((List<Object>) ((List<Map<String, Object>>) data.get("members")).get(0).get("badgesAchieved"));
            });
            return uploaded.contains("ECO_GOLD");
        });
        // The trip's 95 is above silver's 80 too, yet silver, still missing from the member's
        // list, must not be uploaded with gold.
        assertFalse(uploaded.contains("ECO_SILVER"));

        // Waits for the grid to mark gold achieved; silver stays unmarked.
        TestApp.idleUntil(() -> badge(main, "Eco gold").findViewById(R.id.badge_title).isSelected());
        assertFalse(badge(main, "Eco silver").findViewById(R.id.badge_title).isSelected());

        badge(main, "Eco gold").performClick();
        Dialog details = details(main);
        // The description names the threshold of 90, not the trip's 95.
        assertEquals("You reached an eco score of 90.", text(details, R.id.badge_description));
        View share = details.findViewById(R.id.badge_details_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Sharing starts a chooser wrapping an ACTION_SEND intent whose stream is a content Uri.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // The dialog must be gone before the next click, because details() looks up the shown
        // dialog by the same empty tag.
        details.findViewById(R.id.badge_details_dismiss).performClick();
        TestApp.idleUntil(() -> !details.isShowing());

        badge(main, "Eco silver").performClick();
        Dialog locked = details(main);
        assertEquals("Reach an eco score of 80.", text(locked, R.id.badge_description));
        // A badge not yet achieved has no share button.
        assertEquals(View.GONE, locked.findViewById(R.id.badge_details_share).getVisibility());
    }

    private static RecyclerView grid(MainActivity main) {
        // Searched inside acheive_container, because the trips list uses the same recycler_view
        // id.
        return main.findViewById(R.id.acheive_container).findViewById(R.id.recycler_view);
    }

    /**
     * Looks only at laid-out cells and throws an AssertionError when no title matches.
     */
    private static View badge(MainActivity main, String name) {
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.badge_title))) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("No badge " + name);
    }

    /**
     * Polls the fragment manager for the fragment under the empty tag until its dialog is showing,
     * then returns that dialog.
     */
    private static Dialog details(MainActivity main) throws InterruptedException {
        BadgeDetailsDialogFragment[] shown = new BadgeDetailsDialogFragment[1];
        TestApp.idleUntil(() -> {
            shown[0] = (BadgeDetailsDialogFragment) main.getFragmentManager().findFragmentByTag("");
            return shown[0] != null && shown[0].getDialog() != null && shown[0].getDialog().isShowing();
        });
        return shown[0].getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }
}

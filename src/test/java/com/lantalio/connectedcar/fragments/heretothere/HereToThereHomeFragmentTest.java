/*
 * Checks the here-to-there home screen in the my-car activity, opened from the dashboard map once
 * the car has a location. PlaceSearch shadows the Geocoder's name lookup. It records every term
 * asked for, and returns one fixed town-hall address for terms that start with "Cool". The setup
 * resets the stub server and that record, then opens the screen. The tests cover the
 * location-permission prompt, saving a searched place as home, directions from the car, the rules
 * for when a search runs, and recreating the activity. The helper typed advances the main looper
 * past the typing pause, then waits for the result.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.types.PlaceCategory;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HereToThereHomeFragmentTest.PlaceSearch.class)
public class HereToThereHomeFragmentTest {

    /**
     * The phone's place search (Google's geocoding service on a real phone): knows one place.
     */
    @Implements(Geocoder.class)
    public static class PlaceSearch {
        /**
         * A copy-on-write list is thread safe, so the test can read it even if a lookup writes
         * from another thread.
         */
        static final List<String> asked = new CopyOnWriteArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            asked.add(name);
            Address townHall = new Address(Locale.UK);
            townHall.setFeatureName("Coolsingel 40");
            townHall.setAddressLine(0, "Coolsingel 40, 3011 AD Rotterdam");
            townHall.setLatitude(51.9229);
            townHall.setLongitude(4.4793);
            // Any term not starting with "Cool" finds nothing.
            return name.startsWith("Cool") ? List.of(townHall) : List.of();
        }
    }

    private MyCarActivity hereToThere;
    /**
     * Kept so a test can recreate the activity, as a screen rotation does.
     */
    private ActivityController<MyCarActivity> controller;

    @Before
    @SuppressWarnings("unchecked")
    public void openFromTheDashboardMap() throws Exception {
        StubServer.reset();
        // The record is static and outlives each test, so it is cleared here.
        PlaceSearch.asked.clear();
        // This car position becomes the start point of the directions checked later.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("devices")).get(0)
                .put("lastKnownLocation", Map.of("latitude", 52.0907, "longitude", 5.1214)));
        MainActivity main = TestApp.dashboard();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.dashboard_map_view).performClick();
        controller = Robolectric.buildActivity(MyCarActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        hereToThere = controller.get();
        TestApp.idleUntil(() -> hereToThere.getFragmentManager().findFragmentById(re.notifica.R.id.container) != null);
    }

    @Test
    public void searchesAPlaceStoresItAsHomeAndGivesDirectionsFromTheCar() throws Exception {
        assertTrue(hereToThere.getFragmentManager().findFragmentById(re.notifica.R.id.container) instanceof HereToThereHomeFragment);
        // Routes need the location: the screen explains, and asks on "Allow".
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Tapping Allow in the explaining dialog leads to the system permission request.
        ShadowActivity.IntentForResult request = shadowOf(hereToThere).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Coarse location comes first, then fine.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));

        // An empty home opens the search for a place to save there.
        hereToThere.findViewById(R.id.ht_home_favourite_home_location).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hereToThere.findViewById(R.id.ht_home_list_favourite_empty).getVisibility());
        // Passing false only changes the text without submitting it, so the search runs after the
        // typing pause.
        search().setQuery("Coolsingel", false);
        ListView results = hereToThere.findViewById(android.R.id.list);
        typed(() -> results.getAdapter().getCount() == 1);
        // Tapping the single result saves it as the home favourite.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);

        // The favourite is written to the database, so the test waits until a row exists.
        TestApp.idleUntil(() -> new Select().from(FavouriteLocation.class).executeSingle() != null);
        FavouriteLocation home = new Select().from(FavouriteLocation.class).executeSingle();
        assertEquals(PlaceCategory.HOME, home.getLocationType());
        assertEquals("Coolsingel 40, 3011 AD Rotterdam", home.placeName);
        assertEquals(51.9229, home.latitude, 0);
        assertEquals("Coolsingel 40, 3011 AD Rotterdam", ((TextView) hereToThere.findViewById(R.id.ht_home_location_title)).getText().toString());

        hereToThere.findViewById(R.id.ht_home_directions_button).performClick();
        // saddr is the car's position and daddr is the saved place, both with six decimals, so
        // 51.9229 becomes 51.922900.
        assertEquals("http://maps.google.com/maps?saddr=52.090700,5.121400&daddr=51.922900,4.479300",
                shadowOf(hereToThere).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchesOnlyTermsOfTwoCharactersOrMoreCutTo200AfterTypingStops() throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SearchView search = search();
        // A single character is below the two-character minimum. typed(() -> true) only lets the
        // pause pass.
        search.setQuery("C", false);
        typed(() -> true);
        search.setQuery("Co", false);
        // "Co" is replaced before any pause, so only "Coo" is searched.
        search.setQuery("Coo", false);
        typed(() -> PlaceSearch.asked.size() == 1);
        // "Cool" repeated 60 times is 240 characters. Only the first 200 are sent.
        String longTerm = "Cool".repeat(60);
        search.setQuery(longTerm, false);
        typed(() -> PlaceSearch.asked.size() == 2);
        // Exactly two terms in the record show that neither "C" nor "Co" was searched.
        assertEquals(List.of("Coo", longTerm.substring(0, 200)), PlaceSearch.asked);
    }

    @Test
    public void theScreenStillWorksAfterItTurns() throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // recreate returns a new activity instance, so the field is updated before the fragment is
        // looked up again.
        hereToThere = controller.recreate().get();
        TestApp.idleUntil(() -> hereToThere.getFragmentManager().findFragmentById(re.notifica.R.id.container) != null);
        search().setQuery("Coolsingel", false);
        ListView results = hereToThere.findViewById(android.R.id.list);
        typed(() -> results.getAdapter().getCount() == 1);
    }

    /**
     * The search field, opened from the toolbar.
     */
    private SearchView search() {
        Toolbar toolbar = hereToThere.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.ht_home_search_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search field is the action view of the toolbar item. The click and the idle call
        // expand it first.
        return (SearchView) toolbar.getMenu().findItem(R.id.ht_home_search_item).getActionView();
    }

    /**
     * Lets the typing pause pass, then waits for the search.
     */
    private static void typed(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Assumes the typing pause is no longer than 300 ms, so a delayed search fires within this
        // advance of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.idleUntil(done);
    }
}

/*
 * Opens the my-car activity by tapping the dashboard's parking tile, after editing the member's
 * first stub device. The fragment placed in the container depends on that device. When it has a
 * last known location, the find-my-car fragment shows the address and the update time, and hands
 * directions to the maps app. Otherwise the empty fragment shows, with an FAQ button. The first
 * test also checks that "show my car" asks for location permission when the rationale flag is set.
 */
package com.lantalio.connectedcar.fragments.findmycar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.fragments.heretothere.HereToThereEmptyFragment;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindMyCarFragmentTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void showsTheCarsAddressAndUpdateTimeAndHandsDirectionsToGoogleMaps() throws Exception {
        // The consumer edits the device before the dashboard loads, so the activity sees the
        // changed data.
        MyCarActivity myCar = openFromParkingTile(device -> {
            device.put("lastKnownLocation", Map.of("latitude", 51.9225, "longitude", 4.47917, "locationTimestamp", "2024-05-01T08:15:00Z"));
            device.put("address", Map.of("streetNumber", "8", "streetName", "Coolsingel", "suburb", "Rotterdam"));
        });
        assertTrue(myCar.getFragmentManager().findFragmentById(re.notifica.R.id.container) instanceof FindMyCarFragment);
        // The address reads as street number, street name, then suburb after a comma.
        assertEquals("8 Coolsingel, Rotterdam", ((TextView) myCar.findViewById(R.id.fmc_car_location_title)).getText().toString());
        // Shown in the app's zone, Amsterdam.
        assertEquals("Updated 10:15 - 01/05/2024", ((TextView) myCar.findViewById(R.id.toolbar_normal_subtitle)).getText().toString());

        // Directions go to Google Maps, which this phone has.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Registers an activity that can handle VIEW intents with the google.navigation scheme, so
        // the app can resolve a maps app on this phone.
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        shadowOf(myCar.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(myCar.getPackageManager()).addIntentFilterForActivity(maps, navigation);
        myCar.findViewById(R.id.fmc_get_direction_button).performClick();
        Intent directions = shadowOf(myCar).getNextStartedActivity();
        // Coordinates are written with six decimals, so 51.9225 becomes 51.922500. The walking
        // mode is added as mode=w.
        assertEquals("google.navigation:q=51.922500,4.479170&mode=w", directions.getDataString());
        // The intent names the maps package explicitly.
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        // Without location permission (refused once before), "show my car" asks for it.
        shadowOf(myCar).clearNextStartedActivities();
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        // A rationale flag set to true stands for a permission that was refused once before.
        shadowOf(myCar.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        myCar.findViewById(R.id.fmc_float_action_button_center_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(myCar).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Fine location comes first, then coarse. The here-to-there screen asks for them in the
        // opposite order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void aCarWithoutLocationShowsTheEmptyStateWithItsFaqLink() throws Exception {
        // With no location, the container gets the empty fragment instead of the find-my-car one.
        MyCarActivity myCar = openFromParkingTile(device -> device.remove("lastKnownLocation"));
        assertTrue(myCar.getFragmentManager().findFragmentById(re.notifica.R.id.container) instanceof HereToThereEmptyFragment);
        assertEquals(myCar.getString(R.string.fmc_error_state_message_title), ((TextView) myCar.findViewById(R.id.h2t_title)).getText().toString());

        myCar.findViewById(R.id.ht_empty_faq_button).performClick();
        // The FAQ button opens its web page through a VIEW intent.
        assertEquals("https://www.motoring-club.example/car/connected/faq", shadowOf(myCar).getNextStartedActivity().getDataString());
    }

    /**
     * The member's car device (DEV-1001) as changed here, loaded by the dashboard; then a tap on
     * the parking tile.
     */
    @SuppressWarnings("unchecked")
    private static MyCarActivity openFromParkingTile(Consumer<Map<String, Object>> device) throws Exception {
        // Only the first device in the stub's list is edited.
        StubServer.edit(data -> device.accept(((List<Map<String, Object>>) data.get("devices")).get(0)));
        MainActivity main = TestApp.dashboard();
        // Clears earlier intents, so the next started activity is the one launched by the tile.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.dash_tile_6).findViewById(R.id.active_root).performClick();
        // Robolectric only records the started intent. The my-car activity is built from that
        // intent here.
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The fragment is chosen after the data loads, so the test waits for the container to
        // fill.
        TestApp.idleUntil(() -> myCar.getFragmentManager().findFragmentById(re.notifica.R.id.container) != null);
        return myCar;
    }
}

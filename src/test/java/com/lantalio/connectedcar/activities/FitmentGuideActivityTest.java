/*
 * Covers the fitting guide reached from the More tab, in two tests. The first test shapes the
 * member's car and a matching fitment record on the stub server, then walks the steps, the image
 * viewer and the "yes" button. The second test removes the model year and expects the error view
 * with a working call button. Both tests use openFromMoreMenu, which needs a signed-in member, a
 * finished dashboard load and a cleared intent queue, in that order.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.activeandroid.query.Select;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;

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
public class FitmentGuideActivityTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheGuideForTheMembersCarAndMarksTheDeviceInstalled() throws Exception {
        String images = StubServer.baseUrl().replaceFirst("^(\\w+://[^/]+).*", "$1/images/");
        // The 2012 model year falls inside the 2011–2015 range of the fitment record added next,
        // so the guide matches this car.
        editVehicle(vehicle -> vehicle.putAll(Map.of("make", "Fiat", "model", "Panda", "modelYear", 2012)));
        // The first step has no image and the second has one; the GONE and click checks below rely
        // on this difference.
        StubServer.edit(data -> ((List<Object>) data.get("fitment")).add(Map.of("make", "Fiat", "model", "Panda", "yearFrom", 2011, "yearTo", 2015,
                "guide", Map.of("id", "FIT-PANDA", "vehicle_images", List.of(images + "panda.png"), "devices", List.of(Map.of(
                        "model", "CC-OBD-2", "compatibility", "compatible", "installation_notes", "The socket is behind the ashtray.",
                        "installation_steps", List.of(Map.of("text", "Take out the ashtray."),
                                Map.of("text", "Plug the dongle in.", "image", images + "panda_plug.png"))))))));
        FitmentGuideActivity guide = openFromMoreMenu();
        // The guide loads asynchronously, so the steps container exists only once the load is
        // done.
        TestApp.idleUntil(() -> guide.findViewById(R.id.fitment_steps_container) != null);

        // The title is built from the car's make, model and modelYear.
        assertEquals("Fitting the device in a Fiat Panda (2012)", ((TextView) guide.findViewById(R.id.fitment_title_text)).getText().toString());
        assertEquals("The socket is behind the ashtray.", ((TextView) guide.findViewById(R.id.fitment_before_start_text)).getText().toString());
        ViewGroup steps = guide.findViewById(R.id.fitment_steps_container);
        // One child view for each of the two installation steps.
        assertEquals(2, steps.getChildCount());
        assertEquals("Step 2", ((TextView) steps.getChildAt(1).findViewById(R.id.fitment_step_no)).getText().toString());
        assertEquals("Plug the dongle in.", ((TextView) steps.getChildAt(1).findViewById(R.id.fitment_step_description)).getText().toString());
        // The first step carries no image, so its image view is hidden.
        assertEquals(View.GONE, steps.getChildAt(0).findViewById(R.id.fitment_step_image).getVisibility());

        steps.getChildAt(1).findViewById(R.id.fitment_step_image).performClick();
        Intent picture = shadowOf(guide).getNextStartedActivity();
        // The viewer gets the tapped step's image URL through the "picture-url" extra.
        assertEquals(images + "panda_plug.png", picture.getStringExtra("picture-url"));
        // Running the viewer through setup with that intent fails the test if it cannot start from
        // the extra.
        Robolectric.buildActivity(PictureViewer.class, picture).setup();

        guide.findViewById(R.id.fitment_yes_button).performClick();
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        // The yes button records the installation in the app's Settings.
        assertTrue(new Settings(guide).isDeviceInstalled());
        // The footer flips to child index 2 after the confirmation.
        assertEquals(2, ((ViewFlipper) guide.findViewById(R.id.fitment_footer_container)).getDisplayedChild());
    }

    @Test
    public void aCarWithoutModelYearShowsTheErrorWithTheCallButton() throws Exception {
        // Without a model year the app cannot match a fitment record, and this test expects it to
        // show the error layout instead.
        editVehicle(vehicle -> vehicle.remove("modelYear"));
        FitmentGuideActivity guide = openFromMoreMenu();
        TestApp.idleUntil(() -> guide.findViewById(R.id.fitment_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fitment_loading_call_us_button).getVisibility());

        guide.findViewById(R.id.fitment_loading_call_us_button).performClick();
        // The click's work runs on the main looper, so the looper is drained before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The app dials this fixed number from the error screen.
        assertEquals("tel:+31 201234567", call.getDataString());
    }

    /**
     * Changes the member's car (VEH-1001) on the server.
     */
    @SuppressWarnings("unchecked")
    private static void editVehicle(java.util.function.Consumer<Map<String, Object>> change) {
        // Only the first entry of "vehicles" is changed; the javadoc names it VEH-1001.
        StubServer.edit(data -> change.accept(((List<Map<String, Object>>) data.get("vehicles")).get(0)));
    }

    /**
     * The dashboard loads the member's car and device; then More, "Fitting guide".
     */
    private static FitmentGuideActivity openFromMoreMenu() throws Exception {
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        // Waits until the dashboard's load has stored both a Device and a Vehicle row locally.
        TestApp.idleUntil(() -> new Select().from(Device.class).executeSingle() != null && new Select().from(Vehicle.class).executeSingle() != null);
        // Index 4 of the bottom navigation is the tab whose fragment is the MoreFragment checked
        // next.
        main.bottomNavigation.setCurrentItem(4);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof MoreFragment);
        ListView more = ((MoreFragment) main.getFragmentManager().findFragmentById(R.id.main_container)).getListView();
        // Drops intents the main screen started during the load, so the next started intent is the
        // guide.
        shadowOf(main).clearNextStartedActivities();
        // getView builds the row to pass with the click; entry 2 of the More list is the fitting
        // guide, with position and id both 2.
        more.performItemClick(more.getAdapter().getView(2, null, more), 2, 2);
        return Robolectric.buildActivity(FitmentGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}

/*
 * Drives the car's personalize screen the way a member reaches it: from the dashboard's More tab.
 * It then grants the storage permission, answers the image chooser with a small JPEG, renames the
 * car and submits. The new name must reach the stub server, and a non-empty file named after the
 * vehicle id must appear in the app's files. The stub server's data is reset before each test so
 * that no earlier edits carry in.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.fragments.toplevel.MoreFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalizeMyCarActivityTest {

    @Before
    public void resetServer() {
        // Restores the stub server's seeded data, so the member, vehicle and outbox seen here do
        // not depend on which tests ran earlier.
        StubServer.reset();
    }

    @Test
    public void photoIsPickedAfterThePermissionAndKeptUnderTheVehicleId() throws Exception {
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        // The seeded car's name on the dashboard shows that the member's vehicle has loaded before
        // the More tab is opened.
        TestApp.idleUntil(() -> "Blue Golf".contentEquals(main.dashboardNameCarTextView.getText()));
        // Its row in the More tab.
        main.bottomNavigation.setCurrentItem(4);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof MoreFragment);
        ListView more = ((MoreFragment) main.getFragmentManager().findFragmentById(R.id.main_container)).getListView();
        // Drops the activities the main screen has already started, so the next started activity
        // read below is the one the row click opens.
        shadowOf(main).clearNextStartedActivities();
        // getView builds the adapter's row at position 2, and that row is clicked with position
        // and id 2.
        more.performItemClick(more.getAdapter().getView(2, null, more), 2, 2);
        // Robolectric only records the intent, so the personalize screen is built from it by hand.
        PersonalizeMyCarActivity screen = Robolectric.buildActivity(PersonalizeMyCarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = screen.findViewById(R.id.change_car_name_field);
        // The name field is used as the sign that the screen has finished loading the vehicle.
        TestApp.idleUntil(name::isEnabled);
        // The stored photo, or the placeholder, is shown first.
        CircleImageView carImage = screen.findViewById(R.id.personalize_image);
        TestApp.idleUntil(() -> carImage.getDrawable() != null);

        // Tapping the photo asks for READ_EXTERNAL_STORAGE; Robolectric records the request but
        // never answers it, so the grant and the callback are done by hand.
        carImage.performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        shadowOf(screen).grantPermissions(asked);
        screen.onRequestPermissionsResult(1234, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        // A real 40 x 30 RGB JPEG in the cache dir gives the picked Uri a file the screen can
        // decode.
        File photo = new File(screen.getCacheDir(), "golf.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Keeps the current drawable so the wait below can tell when the picked photo has replaced
        // it.
        Drawable shown = carImage.getDrawable();
        // Answers the chooser as the system would, with the photo's file Uri as the result data.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApp.idleUntil(() -> carImage.getDrawable() != shown);

        name.setText("Golfie");
        screen.findViewById(R.id.change_car_name_submit_button).performClick();
        TestApp.idleUntil(screen::isFinishing);
        // Reads back the name that the stub server now holds for VEH-1001.
        assertEquals("Golfie", NamingMyCarActivityTest.vehicleName("VEH-1001"));
        File kept = new File(screen.getFilesDir(), "VEH-1001");
        // The photo is stored off the main flow, so this waits until the file under the vehicle id
        // has content.
        TestApp.idleUntil(() -> kept.length() > 0);
        assertTrue(kept.length() > 0);
    }
}

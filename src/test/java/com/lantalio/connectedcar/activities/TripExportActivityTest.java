/*
 * Covers the trip export screen. The first test replaces the member's trips and selects business
 * trips. It then grants storage, runs the export service by hand and moves the clock past its
 * polling interval. It checks the CSV that is shared through the app's file provider, which holds
 * only the recent business trip. The other tests check the date pickers' bounds: the to date lies
 * between the from date and now, and the from date stays at or before the to date, also after the
 * screen is recreated.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.services.TripExportService;

import nl.anwb.android.connectedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripExportActivityTest {

    /**
     * Builds a completed 20-minute, 8000-distance trip of DRV-1001 in VEH-1001 that started
     * daysAgo days before now; the copy into a HashMap makes the entry mutable, unlike Map.of.
     */
    private static Map<String, Object> trip(String id, int daysAgo, String label) {
        Instant start = Instant.now().minus(Duration.ofDays(daysAgo));
        return new HashMap<>(Map.of("id", id, "complete", true, "driverId", "DRV-1001", "vehicleId", "VEH-1001",
                "startTimestamp", start.toString(), "endTimestamp", start.plus(Duration.ofMinutes(20)).toString(),
                "distance", 8000, "labels", label));
    }

    @Test
    public void businessTripsOfTheLastMonthAreExportedPolledDownloadedAndShared() throws Exception {
        StubServer.reset();
        // Replaces the member's own trips with three: only OWN-WORK is both labelled Business and
        // inside the last month (2 days ago). OWN-FUN is Leisure, and OWN-OLD is 40 days old.
        StubServer.edit(data -> {
            List<Map<String, Object>> trips = (List<Map<String, Object>>) data.get("trips");
            trips.removeIf(trip -> "DRV-1001".equals(trip.get("driverId")));
            trips.addAll(List.of(trip("OWN-WORK", 2, "Business"), trip("OWN-FUN", 3, "Leisure"), trip("OWN-OLD", 40, "Business")));
            // A one-second export time goes with the 1.5 s sleep below, which outlasts it.
            data.put("exportSeconds", 1);
        });
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        main.bottomNavigation.setCurrentItem(1);
        Settings settings = new Settings(main);
        // The dashboard's last trip tells the export screen that there are trips.
        TestApp.idleUntil(settings::isTripsAvailable);
        shadowOf(main).clickMenuItem(R.id.export_trip_button);
        Intent started;
        // The main screen starts other activities too, so queued intents are skipped until the
        // export screen's intent turns up.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!TripExportActivity.class.getName().equals(started.getComponent().getClassName()));
        TripExportActivity export = Robolectric.buildActivity(TripExportActivity.class, started).setup().get();
        // The main layout is visible because the settings say trips exist.
        assertEquals(View.VISIBLE, export.mainLayout.getVisibility());

        // The Business option's view id is its label string resource id.
        export.findViewById(R.string.trip_label_business).performClick();
        export.exportButton.performClick();
        // The storage permission is explained, asked for and granted.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The grant is recorded on the application and the callback is called by hand, since
        // Robolectric does not answer permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        export.onRequestPermissionsResult(TripExportActivity.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, export.progressSpinner.getVisibility());

        // The screen only starts the service; Robolectric does not run it, so the service is built
        // and given a start command with flags 0 and start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TripExportService.class, service).create().startCommand(0, 1);
        // The job answers 202 at first; the service asks again 30 s later, when the file is ready.
        TestApp.idleUntil(() -> !settings.getExportTripJobId().isEmpty());
        // Real time passes for the server's one-second export, while idleFor moves the main looper
        // clock by QUERY_INTERVAL to fire the queued re-query at once.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TripExportService.QUERY_INTERVAL));
        // The button's text changes to the ready text once the CSV has been downloaded.
        TestApp.idleUntil(() -> export.getString(R.string.export_trips_export_ready_button_text).equals(export.exportButton.getText().toString()));
        assertEquals(export.getString(R.string.export_trips_export_ready_button_text), export.exportButton.getText().toString());

        export.exportButton.performClick();
        // Lets ButterKnife take clicks again (its debounce is shared by every screen).
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser that wraps the share intent in EXTRA_INTENT.
        Intent share = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        // The shared file is the download in the app's files.
        java.io.File csv = new java.io.File(settings.getExportTripCsvLocation());
        // The file is shared as a content Uri from the app's provider under exports/, not as a
        // file path.
        assertEquals(Uri.parse("content://nl.anwb.android.connectedcar.provider/exports/" + csv.getName()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(new java.io.File(export.getExternalFilesDir(null), "ConnectedCar"), csv.getParentFile());
        String text = new String(java.nio.file.Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        // The CSV text is passed as the failure message, so a wrong trip set shows the whole
        // export.
        assertTrue(text, text.contains("OWN-WORK") && !text.contains("OWN-FUN") && !text.contains("OWN-OLD"));
    }

    @Test
    public void theToDateCanNeitherPrecedeTheFromDateNorLieAhead() throws Exception {
        StubServer.reset();
        TestApp.signedInMember();
        // Marking a last trip lets the export screen show its form without a dashboard having
        // loaded trips.
        new Settings(RuntimeEnvironment.getApplication()).setHasLastTrip(true);
        TripExportActivity export = Robolectric.buildActivity(TripExportActivity.class).setup().get();

        export.exportToView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePicker to = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(export.fromDateInMs, to.getMinDate());
        // The to picker's maximum is set to the current time when it opens, so it lies at or
        // before now and within the last minute.
        assertTrue(to.getMaxDate() <= System.currentTimeMillis() && to.getMaxDate() > System.currentTimeMillis() - 60_000);
        // Dismissed so the latest dialog after the next click is the from picker.
        ShadowDialog.getLatestDialog().dismiss();

        // Nor can the from date pass the to date.
        export.exportFromView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The from picker may not go past the chosen to date.
        assertEquals(export.toDateInMs, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate());
    }

    @Test
    public void aDatePickedAfterTheScreenTurnsIsTakenWithinTheSameBounds() throws Exception {
        StubServer.reset();
        TestApp.signedInMember();
        new Settings(RuntimeEnvironment.getApplication()).setHasLastTrip(true);
        ActivityController<TripExportActivity> screen = Robolectric.buildActivity(TripExportActivity.class).setup();
        screen.get().exportToView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the screen restores the open to-date dialog; idling lets it show before it is
        // read.
        TripExportActivity export = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(export.fromDateInMs, to.getDatePicker().getMinDate());
        // Yesterday lies before now, so it is inside the restored picker's maximum.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        to.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(export.toDateInMs);
        // Only the calendar day is compared, since the time of day stored with the picked date is
        // not checked.
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
    }
}

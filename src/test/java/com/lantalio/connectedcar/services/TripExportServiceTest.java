/*
 * Checks how TripExportService picks its next step from what Settings holds. getState is read
 * again after each stored value is added: the started flag, then the job id, then the CSV URL,
 * then the CSV location. A job id the server does not know must stop the export and clear it.
 */
package com.lantalio.connectedcar.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripExportServiceTest {

    @Test
    public void eachStoredStepLeadsToTheNextOne() throws Exception {
        TripExportService service = Robolectric.buildService(TripExportService.class).create().get();
        Settings settings = service.settings;
        service.started = true;
        assertEquals(TripExportService.State.SERVICE_DEAD, service.getState());
        settings.setExportTripStarted(true);
        assertEquals(TripExportService.State.GET_JOB_ID, service.getState());
        settings.setExportTripJobId("JOB-1");
        assertEquals(TripExportService.State.GET_FILE_URL, service.getState());
        settings.setExportTripCsvUrl(StubServer.start() + "/exports/JOB-1.csv");
        assertEquals(TripExportService.State.DOWNLOAD_FILE, service.getState());
        // A stored location whose file has gone is an error; the downloaded file ends the export.
        settings.setExportTripCsvLocation("gone.csv");
        assertEquals(TripExportService.State.ERROR, service.getState());
        // Once this file, named after the job id, exists, the state is FINISHED, even though the
        // stored location still names gone.csv.
        File csv = new File(service.getExternalFilesDir(null), TripExportService.FILE_DIRECTORY + "JOB-1.csv");
        // createNewFile throws when the folder is missing, so the folders are made first.
        csv.getParentFile().mkdirs();
        csv.createNewFile();
        assertEquals(TripExportService.State.FINISHED, service.getState());
    }

    @Test
    public void aJobTheServerDoesNotKnowEndsTheExportAndClearsIt() throws Exception {
        StubServer.reset();
        TestApp.signedInMember();
        TripExportService service = Robolectric.buildService(TripExportService.class).create().get();
        service.settings.setExportTripStarted(true);
        service.settings.setExportTripJobId("NO-SUCH-JOB");
        // A null intent is passed; the service works from the stored job id and asks the server
        // about it.
        service.onStartCommand(null, 0, 1);
        // The server's answer arrives in the background; the job id is cleared to an empty string,
        // not to null.
        TestApp.idleUntil(() -> service.settings.getExportTripJobId().isEmpty());
        assertEquals("", service.settings.getExportTripJobId());
        assertFalse(service.settings.isExportTripStarted());
    }
}

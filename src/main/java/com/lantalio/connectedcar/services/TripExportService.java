/*
 * Runs a trip CSV export in the background as a small state machine: request a job id, poll until
 * the server gives a file URL, then download the file into the app's external files directory.
 * Progress is kept in Settings rather than in fields, so getState works out the next step from
 * what is stored, and each step stores its result before returning how soon the loop should run
 * again. Every step runs in turn on one HandlerThread through the shared runnable. killService
 * clears started and handler, and the loop and the network steps check these after each blocking
 * call. The outcome is reported as a TripExportSuccess or TripExportError event on the global
 * EventBus.
 */
package com.lantalio.connectedcar.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.pushnotifications.PushCategory;
import com.lantalio.connectedcar.api.pushnotifications.PushNotificationDelegate;
import com.lantalio.connectedcar.api.responses.TripsCsvLocationResponse;
import com.lantalio.connectedcar.api.responses.TripsExportResponse;
import com.lantalio.connectedcar.api.service.TripsService;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.TripExportError;
import com.lantalio.connectedcar.core.events.TripExportSuccess;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.types.TripCategory;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Response;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TripExportService extends Service {
    /**
     * Delay in milliseconds before the next pass when a step returns DELAY, so the job is polled
     * every 30 seconds while the server is still building the file.
     */
    public static final int QUERY_INTERVAL         = 30000;
    public static final int TRIP_EXPORT_TIME_OUT   = 900000;
    /**
     * Relative folder under getExternalFilesDir(null); getState, downloadFile and deleteExportFile
     * all build the same path from it, ConnectedCar/<jobId>.csv, so a job id of abc gives
     * ConnectedCar/abc.csv.
     */
    public static final String FILE_DIRECTORY      = "ConnectedCar/";
    /**
     * Intent extra keys read by parsePotentialInputParameters; their values become the title and
     * message of the notification shown after a download finishes while the app is in the
     * background.
     */
    public static final String NOTIFICATION_TITLE_KEY = "title";
    public static final String NOTIFICATION_MESSAGE_KEY = "message";

    Settings                settings;

    protected EventBus            globalEventBus;

    protected AuthenticationManager authenticationManager;

    ApiServiceFactory serviceBuilder;

    TripsService            tripsService;

    /**
     * Written on the calling thread in startTripExport and killService and read on the worker
     * thread, hence volatile; null means the service was stopped, and the network steps test it
     * after each blocking call so they can drop their result.
     */
    volatile Handler        handler;
    HandlerThread           thread;
    /**
     * True from startTripExport until killService; when false, getState reports SERVICE_DEAD and
     * run() returns without doing any work.
     */
    volatile boolean        started;
    String                  notificationTitle;
    String                  notificationMessage;

    /**
     * Steps of the export; getState picks one from the stored settings and from whether the output
     * file exists.
     */
    enum State {
        SERVICE_DEAD,
        GET_JOB_ID,
        GET_FILE_URL,
        DOWNLOAD_FILE,
        FINISHED,
        ERROR
    }

    /**
     * What happens after a step: post the runnable again at once, post it again after
     * QUERY_INTERVAL, or stop the service.
     */
    private enum RepeatType {
        IMMEDIATE,
        DELAY,
        NEVER
    }

    //region Lifecycle
    public TripExportService() {
        // Fields are injected from the application component here, so they are set before any
        // lifecycle callback uses them.
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras are parsed again on every start, so a later start without extras clears the
        // notification texts.
        parsePotentialInputParameters(intent);

        // A second start while the export is running creates no new thread; it only reruns the
        // current step at once and cuts short any pending 30-second wait.
        if (started) {
            forceToCheckNow();
        } else {
            startTripExport();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stopping through this instance also tears down the worker thread before the normal stop
     * request.
     */
    @Override
    public boolean stopService(Intent intent) {
        killService();
        return super.stopService(intent);
    }

    @Override
    public void onDestroy() {
        killService();
        super.onDestroy();
    }

    /**
     * Creates the TripsService on first use, then starts a dedicated HandlerThread and posts the
     * runnable. started is set before the first post, because run() returns at once while it is
     * false.
     */
    private void startTripExport() {
        if (tripsService == null)
            tripsService = serviceBuilder.create(TripsService.class);

        started = true;

        thread = new HandlerThread("TripExportHandlerThread");
        thread.start();

        handler = new Handler(thread.getLooper());
        handler.post(runnable);
    }

    /**
     * Clearing started and removing queued callbacks prevents further passes, and quitting the
     * thread ends its looper. A step that is already blocked in a network call still finishes,
     * sees a null handler and returns NEVER.
     */
    private void killService() {
        started = false;

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    /**
     * removeCallbacks before post drops any pending delayed pass, so only one copy of the runnable
     * is ever queued.
     */
    private void forceToCheckNow() {
        if (!started)
            return;

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }
    //endregion


    private void parsePotentialInputParameters(Intent intent) {
        // With a null intent both texts are reset, so no notification is shown for that run.
        if (intent == null) {
            notificationMessage = null;
            notificationTitle = null;
            return;
        }

        notificationTitle = intent.getStringExtra(NOTIFICATION_TITLE_KEY);
        notificationMessage = intent.getStringExtra(NOTIFICATION_MESSAGE_KEY);
    }


    //region Run loop
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            if (!started)
                return;

            RepeatType repeat = runLoop();
            // The handler is copied once because killService can null the field from another
            // thread between the check and the post; if it is null, nothing is posted again.
            Handler h = handler;

            switch (repeat) {
                case IMMEDIATE:
                    if (h != null)
                        h.post(this);
                    break;

                case DELAY:
                    if (h != null)
                        h.postDelayed(this, QUERY_INTERVAL);
                    break;

                case NEVER:
                default:
                    // stopSelf ends the service, which leads to onDestroy and killService, so the
                    // worker thread is quit.
                    stopSelf();
                    break;
            }
        }
    };

    RepeatType runLoop() {
        State state = getState();

        switch (state) {
            case GET_JOB_ID:
                return getJobId();

            case GET_FILE_URL:
                return getCsvUrl();

            case DOWNLOAD_FILE:
                return downloadFile();

            case FINISHED:
                return RepeatType.NEVER;

            case SERVICE_DEAD:
                return RepeatType.NEVER;

            case ERROR:
                Timber.w("runLoop: Main run loop of trip export service running with invalid args. Quitting.");
                return RepeatType.NEVER;

            default:
                broadcastError(1,
                               "Error running export trip service - illegal state");
                return RepeatType.NEVER;
        }
    }

    /**
     * The checks run in order and the first match wins. For example, with job id abc stored, no
     * ConnectedCar/abc.csv on disk and no URL stored, the result is GET_FILE_URL; once getCsvUrl
     * stores a URL and no file location is stored yet, the result becomes DOWNLOAD_FILE.
     */
    State getState() {
        boolean exportTripStarted = settings.isExportTripStarted();
        String jobId              = settings.getExportTripJobId();
        String csvUrl             = settings.getExportTripCsvUrl();
        String csvLocation        = settings.getExportTripCsvLocation();

        File csvFile = new File(getExternalFilesDir(null), FILE_DIRECTORY + jobId + ".csv");

        if (!exportTripStarted || !started) {
            Timber.d("getState: service has been stopped -> SERVICE_DEAD");
            return State.SERVICE_DEAD;
        }

        if (TextUtils.isEmpty(jobId)) {
            Timber.d("getState: No job id -> GET_JOB_ID");
            return State.GET_JOB_ID;
        }

        // The file is checked before the URL, so a file that is already downloaded ends the loop
        // whatever the later settings hold.
        if (csvFile.exists()) {
            Timber.d("getState: file exists -> FINISH");
            return State.FINISHED;
        }

        if (TextUtils.isEmpty(csvUrl)) {
            Timber.d("getState: No csv url -> GET_FILE_URL");
            return State.GET_FILE_URL;
        }

        if (TextUtils.isEmpty(csvLocation)) {
            Timber.d("getState: No csv location -> DOWNLOAD_FILE");
            return State.DOWNLOAD_FILE;
        }

        // Reached only when a job id, a URL and a file location are all stored but the file itself
        // is not on disk.
        Timber.d("getState: file doesnt exist -> ERROR");
        return State.ERROR;
    }
    //endregion


    //region Steps to export trips
    RepeatType getJobId() {
        // Asks for a new export job for the stored date range and tag filter. On HTTP 200 or 201
        // the job id is saved and the loop runs again at once, which moves getState on to
        // GET_FILE_URL.
        String    errorMessage = null;
        String    driverId     = null;
        String    vehicleId    = null;

        IAuthenticationManager.UserIdentifiers identifiers = authenticationManager.getUserIdentifiers();

        // Missing identifiers stop the service with only a toast; no error event is posted and the
        // stored export state is left as it is.
        if (identifiers == null) {
            Toast.makeText(this, "There was an error", Toast.LENGTH_SHORT).show();
            return RepeatType.NEVER;
        } else {
            driverId      = identifiers.driverId;
            vehicleId     = identifiers.vehicleId;
        }

        String defaultTag = TripCategory.getDefault().toString();
        String filterTag  = settings.getExportTripSelectedTag();
        long   fromDate   = settings.getExportTripFromDate();
        long   toDate     = settings.getExportTripToDate();

        // Widens the range to whole local days: toDate moves to 23:59:59.999 of its day and
        // fromDate to 00:00:00.000 of its day, both in the device's time zone.
        DateTime toDateTime   = new DateTime(toDate).millisOfDay().withMaximumValue();
        DateTime fromDateTime = new DateTime(fromDate).withTime(0, 0, 0, 0);

        // Each bound is converted to UTC, printed without millis and then percent-encoded. In a
        // UTC+2 zone the local midnight start becomes T22:00:00Z of the day before, which is sent
        // as T22%3A00%3A00Z.
        String fromParam = Uri.encode(ISODateTimeFormat.dateTimeNoMillis().print(fromDateTime.withZone(DateTimeZone.UTC)));
        String toParam   = Uri.encode(ISODateTimeFormat.dateTimeNoMillis().print(toDateTime.withZone(DateTimeZone.UTC)));

        Timber.d("Request for CSV export:");
        Timber.d("   default tag = %s", defaultTag);
        Timber.d("    filter tag = %s", filterTag);
        Timber.d("          from = %s [decoded = %s]", fromParam, Uri.decode(fromParam));
        Timber.d("            to = %s [decoded = %s]", toParam, Uri.decode(toParam));
        Timber.d("     driver id = %s", driverId);
        Timber.d("    vehicle id = %s", vehicleId);

        final List<TripCategory> tripCategories = TripCategory.fromCommaSeparated(filterTag);

        Response<TripsExportResponse> serviceResponse;

        try {
            // Only a filter that parses to exactly the single ALL category uses the unfiltered
            // request; any other list sends the stored comma-separated string unchanged.
            if (tripCategories.size() == 1 && tripCategories.get(0) == TripCategory.ALL) {
                serviceResponse = tripsService.requestCsvExportNoTagFilter(defaultTag, fromParam, toParam, driverId, vehicleId).execute();
                // execute() blocks; if the service was stopped in the meantime, the response is
                // dropped.
                if (handler == null) return RepeatType.NEVER;
            }
            else {
                serviceResponse = tripsService.requestCsvExport(defaultTag, filterTag, fromParam, toParam, driverId, vehicleId).execute();
                if (handler == null) return RepeatType.NEVER;
            }
        } catch (IOException e) {
            Timber.d(e,"Error getting trip export csv");
            errorMessage = "Error received from export location url";
            serviceResponse = null;

        }

        if (serviceResponse != null) {
            // Retrofit leaves body() null for responses that are not 2xx, so such codes are
            // reported with the null-body message and not with the response code message.
            TripsExportResponse exportDetails = serviceResponse.body();

            if (exportDetails == null) {
                errorMessage = "Error getting job id - response body null";
            } else {
                int responseCode = serviceResponse.code();

                if (responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode == HttpURLConnection.HTTP_CREATED) {
                    settings.setExportTripJobId(serviceResponse.body().getJobId());
                    return RepeatType.IMMEDIATE;
                } else {
                    errorMessage = String.format("Unexpected response code getting job id - %s",
                                                 serviceResponse.code());
                }
            }

        }

        // Reached after an IOException or a rejected response; broadcastError also clears the
        // stored state and deletes the export file.
        broadcastError(1, errorMessage);

        return RepeatType.NEVER;
    }

    /**
     * Polls the job. HTTP 202 means the file is still being built, so the loop waits
     * QUERY_INTERVAL and asks again. HTTP 200 stores the resource URL so getState moves on to
     * DOWNLOAD_FILE. Any other code, or an IOException, ends the export with an error event.
     */
    RepeatType getCsvUrl() {
        String errorMessage;

        String jobId = settings.getExportTripJobId();

        Response<TripsCsvLocationResponse> serviceResponse;

        try {
            serviceResponse = tripsService.requestCsvFile(jobId).execute();
            if (handler == null) return RepeatType.NEVER;
        } catch (IOException e) {
            errorMessage = "Error getting trip export csv";
            Timber.d(e, errorMessage);
            broadcastError(1, errorMessage);
            return RepeatType.NEVER;
        }

        if (serviceResponse == null) {
            return RepeatType.DELAY;

        } else if (serviceResponse.code() == HttpURLConnection.HTTP_OK) {

            TripsCsvLocationResponse csvLocation = serviceResponse.body();

            if (csvLocation == null) {
                errorMessage = "Error getting trips url";
                Timber.w(errorMessage);
                broadcastError(1, errorMessage);
                return RepeatType.NEVER;
            }

            String url = csvLocation.getResourceUrl();

            settings.setExportTripCsvUrl(url);
            Timber.d("Export trips URL retrieved: %s", url);
            return RepeatType.IMMEDIATE;

        } else if (serviceResponse.code() == HttpURLConnection.HTTP_ACCEPTED) {
            Timber.d("Export trip request still in progress");

            return RepeatType.DELAY;
        } else {
            int responseCode = serviceResponse.code();
            Timber.w("Received HTTP response code of %s - terminating trip export service.",
                responseCode);
            broadcastError(1,
                           String.format("Http status code %s - Error getting trips url",
                                         responseCode));
            return RepeatType.NEVER;
        }
    }

    RepeatType downloadFile() {
        String url          = settings.getExportTripCsvUrl();
        // The job id serves as the file name, so the download lands on the same path that getState
        // checks to report FINISHED.
        String filename     = settings.getExportTripJobId();

        return downloadFile(url, filename);
    }

    /**
     * Copies the URL's stream into the file 1024 bytes at a time. It then clears the URL, records
     * the file location, marks the export as not started and posts TripExportSuccess.
     */
    RepeatType downloadFile(final String url, String filename) {
        String errorMessage;

        // Create the file directory if necessary.
        File newFile = new File(getExternalFilesDir(null), FILE_DIRECTORY + filename + ".csv");

        if (!newFile.exists()) {
            boolean mkDirResult = newFile.mkdirs();

            if (!mkDirResult) {
                Timber.w("Can't create output directory - perhaps no permissions? WRITE=%b, READ=%b, EXEC=%b,\nFILE_PATH=%s",
                               newFile.canWrite(),
                               newFile.canRead(),
                               newFile.canExecute(),
                               newFile.toString());
                errorMessage = "Error writing trip export file locally";
                broadcastError(1, errorMessage);
                return RepeatType.NEVER;
            }
        }

        // mkdirs() also creates the file path itself as a directory, so it is removed again here.
        if (newFile.exists() && !newFile.delete()) {
            Timber.w("Can't delete already existing file");
            errorMessage = "Error deleting already existing file.";
            broadcastError(1, errorMessage);
            return RepeatType.NEVER;
        }

        InputStream in   = null;
        OutputStream out = null;

        try {
            URL downloadUrl = new URL(url);
            downloadUrl.openConnection().connect();

            // Download the file.
            in  = new BufferedInputStream(downloadUrl.openStream());
            out = new FileOutputStream(newFile);

            byte data[] = new byte[1024];

            int count;
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }

            out.flush();
        } catch (IOException e) {
            Timber.e(e, "Error downloading file");
            errorMessage = "Error downloading trip export file";
            broadcastError(1, errorMessage);
            return RepeatType.NEVER;
        } finally {
            // Both streams are closed even after an error, and failures while closing are ignored
            // so they cannot replace the result already chosen.
            if (out != null) try { out.close(); } catch(Exception e){/* Ignore */};
            if (in  != null) try { in.close();  } catch(Exception e){/* Ignore */};
        }

        settings.setExportTripCsvUrl("");
        settings.setExportTripCsvLocation(newFile.toString());
        // With the started flag cleared, the next getState returns SERVICE_DEAD, and the NEVER
        // returned below stops the service.
        settings.setExportTripStarted(false);
        Timber.d("downloadFile: Completed %s", newFile.toString());
        globalEventBus.post(new TripExportSuccess());

        // Show a notification if the app isn't in the foreground.
        if (!ConnectedCarApplication.getInstance().isAppInForeground()) {
            // The notification is skipped only when both texts are empty; a title with a null
            // message, for example, still shows one.
            if (!(TextUtils.isEmpty(notificationTitle) && TextUtils.isEmpty(notificationMessage))) {
                PushNotificationDelegate.showNotification(PushCategory.TRIP_EXPORT,
                                                          notificationTitle,
                                                          notificationMessage,
                                                          this);
            }
        }
        return RepeatType.NEVER;
    }
    //endregion


    //region Utility
    void broadcastError(int code, String message) {
        // Every failure path goes through here, so the stored state and the export file are
        // removed before listeners receive the error event.
        clearExportTripStatus();
        globalEventBus.post(new TripExportError(code, message));
    }

    private void clearExportTripStatus() {
        // The job id is read before clearExportTripState, so the file name is known whatever that
        // call resets.
        String jobId = settings.getExportTripJobId();

        settings.clearExportTripState();
        deleteExportFile(jobId, this);
    }

    /**
     * Deletes <filename>.csv under FILE_DIRECTORY. A null or empty name returns at once, and a
     * missing file only makes delete return false, which is ignored apart from the log.
     */
    public static void deleteExportFile(final String filename, final Context context) {

        if (TextUtils.isEmpty(filename))
            return;

        final File file = new File(context.getExternalFilesDir(null),
                                   TripExportService.FILE_DIRECTORY + filename + ".csv");

        if (file.delete())
            Timber.d("deleteExportFile: Export file deleted");
    }

    /**
     * Static helper for callers outside the service; stopping it through the context leads to
     * onDestroy, which runs killService.
     */
    public static void stopService(Context context) {
        Intent tripExportServiceIntent = new Intent(context, TripExportService.class);
        context.stopService(tripExportServiceIntent);
    }
    //endregion
}

/*
 * Lets the user choose a date range and one trip category, runs a background export service, and
 * then shares the resulting CSV file. Export progress is kept in Settings (started flag, job id,
 * CSV URL, local CSV path) together with the in-memory requestingJobId flag. getState derives a
 * State from these on every call, and layout maps that State to visibility and enablement of the
 * form. Success and error events from the event bus clear requestingJobId and re-run layout. Dates
 * come back from the nested DatePickerFragment through dateSetListener, and editing any field
 * first calls resetState to discard a finished export.
 */
package com.lantalio.connectedcar.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.TripExportError;
import com.lantalio.connectedcar.core.events.TripExportSuccess;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.tripdetail.TripLabelDialogFragment;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;
import com.lantalio.connectedcar.services.TripExportService;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.RadioButtonSettingItemView;

import timber.log.Timber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the TripLabelListener of the trip type dialog it opens, so label choices arrive in
 * onTripLabelSelected.
 */
public class TripExportActivity extends AbstractRootAppCompatActivity
          implements TripLabelDialogFragment.TripLabelListener {
    /**
     * Sentinel for fromDateInMs and toDateInMs meaning no day chosen; it is checked before a value
     * is used as a timestamp or as a picker bound.
     */
    public static final int NO_DATE_SET = -1;

    public static void startActivity(Context context) {
        context.startActivity(getStartingIntent(context));
    }

    /**
     * Plain explicit intent with no extras; all form state is rebuilt from Settings in setupForm.
     */
    public static Intent getStartingIntent(final Context context) {
        return new Intent(context, TripExportActivity.class);
    }

    @BindString(R.string.export_trips_screen_title)
    protected String activityTitle;

    @BindView(R.id.main_layout)
    protected ViewGroup mainLayout;
    @BindView(R.id.empty_layout)
    protected ViewGroup emptyLayout;

    @BindView(R.id.export_trip_from_value)
    protected TextView exportFromValue;
    @BindView(R.id.export_trip_to_value)
    protected TextView exportToValue;
   @BindView(R.id.export_trip_trip_type_value)
    protected TextView tripTypeValue;
    @BindView(R.id.export_trip_progress)
    protected View progressSpinner;
    @BindView(R.id.export_trip_progress_label)
    protected TextView progressLabel;
    @BindView(R.id.export_trip_button)
    protected Button exportButton;

    @BindView(R.id.export_trip_from)
    protected View exportFromView;
    @BindView(R.id.export_trip_to)
    protected View exportToView;
    @BindView(R.id.export_trip_trip_type)
    protected View exportTypeView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindColor(R.color.colorPrimary)
    protected int primaryColor;

    protected AnalyticsTracker analyticsHelper;
    protected TripsQuery tripsQuery;
    protected StateCoordinator stateCoordinator;
    protected SnackbarOwner snackbarOwner;
    protected Settings settings;

    /**
     * Request code matched in onRequestPermissionsResult to resume the export after the storage
     * permission is granted.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3452;
    /**
     * True only after onExportButtonPressed put the network error into progressLabel;
     * internetConnectionAvailabilityChanged uses it to hide that text once connectivity returns.
     */
    boolean showInternetError;

    /**
     * Never stored: getState recomputes it from Settings and requestingJobId each time, so the
     * screen survives recreation mid-export.
     */
    enum State {
        INIT,
        GETTING_JOB_ID,
        SERVICE_RUNNING,
        RESULT,
        EMPTY, ERROR
    }

    @Override
    protected boolean shouldHandleInternetConnectionState() {
        return true;
    }

    /**
     * Epoch milliseconds of the chosen days, filled by setupForm (defaults or restored values) and
     * overwritten by dateSetListener.
     */
    long fromDateInMs = NO_DATE_SET;
    long toDateInMs = NO_DATE_SET;

    /**
     * Category shown in tripTypeValue; the filter actually persisted comes from the checked radio
     * item in getSelectedLabelsFilter.
     */
    TripCategory labelToExport;
    /**
     * Categories to pre-check: parsed from the stored tag while an export is running, otherwise
     * just ALL.
     */
    private List<TripCategory> tripLabels = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupForm runs, because setupForm looks up and fills
        // views inside it.
        setContentView(R.layout.activity_trip_export);
        setSupportActionBar(toolbar);
        configureActionBar(getSupportActionBar());
        setupForm();
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        // Without an action bar nothing is configured, including the title.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(activityTitle);
    }

    /**
     * Only the first label is shown; an empty list leaves labelToExport and the text untouched.
     * For example, the default list [ALL] shows ALL's label.
     */
    private void setTripTypeValue(final List<TripCategory> labels) {
        if (!labels.isEmpty()) {
            labelToExport = labels.get(0);
            tripTypeValue.setText(labelToExport.getLabelResId());
        }
    }

    // OnClick
    @OnClick({R.id.export_trip_from, R.id.export_trip_to})
    public void onDateFieldsClick(final View view) {
        // Reset runs first so a finished export is discarded before the parameters it was built
        // from change.
        resetState();
        final DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(dateSetListener);
        final DateType dateType = (view.getId() == R.id.export_trip_from) ? DateType.FROM : DateType.TO;
        fragment.setType(dateType);

        // Starts at today and is moved to the stored date when one exists, so the picker opens on
        // the current value.
        final Calendar calendar = Calendar.getInstance();
        if (view.getId() == R.id.export_trip_from) {
            if (fromDateInMs != NO_DATE_SET) {
                calendar.setTimeInMillis(fromDateInMs);
            }
            // The From picker is capped at the To date, and the To picker is bounded by From below
            // and by now above, keeping From no later than To in the picker.
            if (toDateInMs != NO_DATE_SET) {
                fragment.setMaxDate(toDateInMs);
            }
        } else if (view.getId() == R.id.export_trip_to) {
            if (toDateInMs != NO_DATE_SET) {
                calendar.setTimeInMillis(toDateInMs);
            }
            if (fromDateInMs != NO_DATE_SET) {
                fragment.setMinDate(fromDateInMs);
            }
            fragment.setMaxDate(System.currentTimeMillis());
        }
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects.
        fragment.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        fragment.setType(dateType);
        fragment.show(getSupportFragmentManager(), "datePicker");
    }

    @OnClick({R.id.export_trip_trip_type})
    public void onTripTypeClick(final View view) {
        // Opens the category dialog; the choice returns through onTripLabelSelected because this
        // activity is the listener.
        resetState();
        final TripLabelDialogFragment exportDialog = new TripLabelDialogFragment();
        exportDialog.setListener(this);
        exportDialog.show(getFragmentManager(), exportDialog.getTag());
    }

    @Override
    public void onTripLabelSelected(final TripCategory label) {
        resetState();
        labelToExport = label;
        tripTypeValue.setText(label.getLabelResId());
    }

    /**
     * Emulates a radio group: finds the category whose item view id equals the clicked view's id,
     * checks only that one and resets the export.
     */
    private final View.OnClickListener typeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final RadioButtonSettingItemView radioButtonSettingItemView = (RadioButtonSettingItemView) view;
            for (TripCategory label : TripCategory.values()) {
                if (excludeFromExportList(label)) {
                    continue;
                }

                // Works because setupForm gave each item view the category's label resource id as
                // its view id.
                RadioButtonSettingItemView itemView = (RadioButtonSettingItemView) findViewById(label.getLabelResId());
                if (itemView.getId() == radioButtonSettingItemView.getId()) {
                    setCheck(label);
                    TripExportActivity.this.resetState();
                    break;
                }
            }
        }
    };

    /**
     * Checks the item of label and unchecks every other listed item, so at most one stays checked.
     */
    protected void setCheck(final TripCategory label) {
        for (TripCategory check : TripCategory.values()) {
            if (excludeFromExportList(check)) {
                continue;
            }

            RadioButtonSettingItemView itemView = (RadioButtonSettingItemView) findViewById(check.getLabelResId());
            itemView.setChecked(label.getLabelResId() == check.getLabelResId());
            itemView.invalidate();
        }
    }

    /**
     * setupForm creates no radio item for these categories, so setCheck, enableExportList and the
     * click listener skip them as well.
     */
    protected boolean excludeFromExportList(final TripCategory label) {
        return label == TripCategory.HOLIDAYS || label == TripCategory.SCHOOL || label == TripCategory.SHOPPING
                  || label == TripCategory.SPORT || label == TripCategory.TRIPS;
    }

    /**
     * One button with two roles: in RESULT it shares the CSV, in every other state it starts a new
     * export.
     */
    @OnClick({R.id.export_trip_button})
    public void onExportButtonPressed() {
        // The network check comes first; the error is shown in progressLabel and requestChildFocus
        // scrolls the button into view so the message is seen.
        if (!isNetworkAvailable()) {
            showInternetError = true;
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(R.string.export_trips_snackbar_error_network);
            exportButton.getParent().requestChildFocus(exportButton, exportButton);
            return;
        }

        // In RESULT a missing path or missing file clears the stored export, deletes the job file
        // and posts TripExportError with code 1, the event handled by onExportDownloadError.
        if (getState() == State.RESULT) {
            if (TextUtils.isEmpty(settings.getExportTripCsvLocation())) {
                settings.clearExportTripState();
                TripExportService.deleteExportFile(settings.getExportTripJobId(), this);
                postToGlobalEventBus(new TripExportError(1, "No file location"));
                return;
            }

            final File fileToShare = new File(settings.getExportTripCsvLocation());
            if (!fileToShare.exists()) {
                settings.clearExportTripState();
                TripExportService.deleteExportFile(settings.getExportTripJobId(), this);
                postToGlobalEventBus(new TripExportError(1, "File doesn't exist"));
                return;
            }
            // Shares a FileProvider content URI rather than a raw file path, so the receiving app
            // opens the CSV through the provider.
            final Uri uri = FileProvider.getUriForFile(this, "nl.anwb.android.connectedcar.provider", fileToShare);
            ShareCompat.IntentBuilder.from(this)
                      .setType("text/csv")
                      .setStream(uri)
                      .setChooserTitle(R.string.export_trips_share_title)
                      .startChooser();
        } else {
            // Without storage permission an explanatory dialog is shown first; Yes triggers the
            // system request, whose grant re-enters this method through
            // onRequestPermissionsResult. cancelable(false) forces a button choice.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new MaterialDialog.Builder(this).
                          title(getString(R.string.export_trips_permission_title, getString(R.string.app_name))).
                          content(R.string.export_trips_permission_text).
                          positiveColor(primaryColor).
                          neutralColor(primaryColor).
                          positiveText(R.string.export_trips_permission_yes).
                          negativeText(R.string.export_trips_permission_no).
                          onPositive((dialog, which) -> {
                             dialog.dismiss();
                             ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                       PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                          }).
                          onNegative((dialog, which) -> dialog.dismiss()).
                          cancelable(false).
                          show();
                return;
            }

            // Both flags are set before layout so getState returns GETTING_JOB_ID and the form
            // locks at once instead of waiting for the service.
            requestingJobId = true;
            settings.setExportTripStartTime(System.currentTimeMillis());
            settings.setExportTripStarted(true);
            layout();

            final Calendar dateTimeFrom = Calendar.getInstance();
            // An unset date falls back to now for DurationFormatter, while Settings below receives
            // the raw values, which may be NO_DATE_SET.
            dateTimeFrom.setTimeInMillis(fromDateInMs == NO_DATE_SET ? System.currentTimeMillis() : fromDateInMs);
            DurationFormatter.setStart(dateTimeFrom);

            final Calendar dateTimeTo = Calendar.getInstance();
            dateTimeTo.setTimeInMillis(toDateInMs == NO_DATE_SET ? System.currentTimeMillis() : toDateInMs);
            DurationFormatter.setEnd(dateTimeTo);

            settings.setExportTripFromDate(fromDateInMs);
            settings.setExportTripToDate(toDateInMs);
            // All export parameters are persisted before the service is started.
            settings.setExportTripSelectedTag(getSelectedLabelsFilter());
            ConnectedCarApplication.getInstance().startTripExportService();
        }
    }

    /**
     * Returns the enum name of the first checked category, or an empty string when nothing is
     * checked; it stops at the first match.
     */
    private String getSelectedLabelsFilter() {
        final StringBuilder selectedLabels = new StringBuilder("");
        for (TripCategory check : TripCategory.values()) {
            RadioButtonSettingItemView itemView = (RadioButtonSettingItemView) findViewById(check.getLabelResId());
            if (itemView.getChecked()) {
                selectedLabels.append(check.toString());
                break;
            }
        }

        return selectedLabels.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, as a back press; any other item returns false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return false;
    }

    @Override
    protected void inject(final AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tracks the screen again and re-runs layout, because the service may have
        // moved the export on while the activity was paused.
        analyticsHelper.trackScreen(AppSection.SETTINGS, ScreenName.EXPORT_TRIPS);

        View view = findViewById(android.R.id.content);
        // The snackbar owner is tied to the content view while visible and released in onPause.
        snackbarOwner.attach(this, null, view);

        layout();
    }

    @Override
    protected void onPause() {
        snackbarOwner.detach();
        super.onPause();
    }

    private void setupForm() {
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();
        // While an export is running the form is refilled with the stored parameters, so reopening
        // the screen shows what is being exported.
        if (settings.isExportTripStarted()) { // Set fields from settings
            fromDateInMs = settings.getExportTripFromDate();
            toDateInMs = settings.getExportTripToDate();
            tripLabels = TripCategory.fromCommaSeparated(settings.getExportTripSelectedTag());
            fromCalendar.setTimeInMillis(fromDateInMs);
            toCalendar.setTimeInMillis(toDateInMs);
        } else { // Defaults
            tripLabels.clear();
            tripLabels.add(TripCategory.ALL);
            // Defaults come from DurationFormatter's default range, copied into the millisecond
            // fields so the pickers open on them.
            fromCalendar.setTimeInMillis(DurationFormatter.getDefaultStart().getTimeInMillis());
            fromDateInMs = fromCalendar.getTimeInMillis();
            toCalendar.setTimeInMillis(DurationFormatter.getDefaultEnd().getTimeInMillis());
            toDateInMs = toCalendar.getTimeInMillis();
        }

        setTripTypeValue(tripLabels);

        exportFromValue.setText(formatDate(fromCalendar));
        exportToValue.setText(formatDate(toCalendar));

        // Builds one radio item per listed category into the container at runtime.
        LinearLayout view = (LinearLayout) findViewById(R.id.labels_check_items);

        for (TripCategory label : TripCategory.values()) {
            if (excludeFromExportList(label)) {
                continue;
            }

            RadioButtonSettingItemView radioButtonSettingItemView = new RadioButtonSettingItemView(this);
            radioButtonSettingItemView.setText(label.getLabelResId());
            // The view id equals the label resource id; every findViewById(getLabelResId()) lookup
            // in this class relies on it.
            radioButtonSettingItemView.setId(label.getLabelResId());

            radioButtonSettingItemView.setOnClickListener(typeOnClickListener);
            if (tripLabels.contains(label)) {
                radioButtonSettingItemView.setChecked(true);
            }

            view.addView(radioButtonSettingItemView);
        }

        // Runs after the items exist, because layout ends in enableExportList, which looks them
        // up.
        layout(); // setup initial state.

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //noinspection all
        if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only a granted first result retries the export; a denial leaves the form as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onExportButtonPressed();
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onExportDownloadSuccess(final TripExportSuccess event) {
        requestingJobId = false;
        runOnUiThread(this::layout);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onExportDownloadError(final TripExportError event) {
        requestingJobId = false;
        runOnUiThread(this::layout);
    }

    /**
     * Does nothing while a job id is being requested or the export is marked started. Otherwise it
     * deletes the export file, clears the stored state, stops the service and redraws, which
     * normally puts the screen back in INIT.
     */
    void resetState() {
        if (requestingJobId || settings.isExportTripStarted()) {
            return;
        }
        TripExportService.deleteExportFile(settings.getExportTripJobId(), this);
        settings.clearExportTripState();
        requestingJobId = false;
        TripExportService.stopService(this);
        layout();
    }

    /**
     * Priority order: no trips gives EMPTY, a local CSV path gives RESULT, a CSV URL gives
     * SERVICE_RUNNING. With neither, a job id without any started flag gives ERROR and no job id
     * gives INIT. Example: started is true, the job id is set and the URL and path are empty,
     * which gives GETTING_JOB_ID.
     */
    private State getState() {
        if (!settings.isTripsAvailable()) {
            return State.EMPTY;
        }

        final boolean exportTripStarted = settings.isExportTripStarted();
        final String jobId = settings.getExportTripJobId();
        final String csvDownloadUrl = settings.getExportTripCsvUrl();
        final String csvLocation = settings.getExportTripCsvLocation();

        if (!TextUtils.isEmpty(csvLocation)) {
            Timber.d("getState: CSV local location -> RESULT");
            return State.RESULT;
        } else if (!TextUtils.isEmpty(csvDownloadUrl)) {
            Timber.d("getState: CSV URL but no local file -> SERVICE_RUNNING");
            return State.SERVICE_RUNNING;
        } else {
            // Both the persisted flag and the in-memory one count, so a just-pressed export is
            // seen as running before Settings records a job id.
            if (!exportTripStarted && !requestingJobId) {
                if (TextUtils.isEmpty(jobId)) {
                    Timber.d("getState: no data -> INIT");
                    return State.INIT;
                }
                Timber.e("Illegal trip export UI state");
                return State.ERROR;
            } else {
                Timber.d("getState: No job ID but service started -> GETTING_JOB_ID");
                return State.GETTING_JOB_ID;
            }
        }
    }

    /**
     * ERROR lands in the default branch, which only logs and leaves the views as they were.
     */
    private void layout() {
        Timber.d("layout: ");

        State state = getState();
        switch (state) {
            case INIT:
                newExportAllowedLayout();
                break;
            case GETTING_JOB_ID:
            case SERVICE_RUNNING:
                newExportNotAllowedLayout();
                break;
            case RESULT:
                exportResultAvailableLayout();
                break;
            case EMPTY:
                setEmptyState();
                break;
            default:
                Timber.e("Illegal trip export state");
                break;
        }
    }

    /**
     * Editable form: every field is enabled, the progress widgets are hidden and the button starts
     * an export.
     */
    private void newExportAllowedLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        progressLabel.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.GONE);
        exportButton.setVisibility(View.VISIBLE);
        exportButton.setText(R.string.export_trips_export_button_text);
        exportFromView.setEnabled(true);
        exportToView.setEnabled(true);
        exportTypeView.setEnabled(true);
        enableExportList(true);
    }

    /**
     * Disabling works by removing the click listener instead of setEnabled, so items stay visually
     * active but ignore taps.
     */
    private void enableExportList(final boolean enable) {
        for (TripCategory label : TripCategory.values()) {
            if (excludeFromExportList(label)) {
                continue;
            }

            RadioButtonSettingItemView itemView = (RadioButtonSettingItemView) findViewById(label.getLabelResId());
            itemView.setOnClickListener(enable ? typeOnClickListener : null);

        }
    }

    /**
     * Locked form while an export runs: inputs are disabled, the button is hidden, and the spinner
     * is shown and scrolled into view.
     */
    private void newExportNotAllowedLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        progressLabel.setVisibility(View.VISIBLE);
        progressLabel.setText(R.string.export_trips_export_progress_label);
        progressSpinner.setVisibility(View.VISIBLE);
        exportButton.setVisibility(View.GONE);
        exportFromView.setEnabled(false);
        exportToView.setEnabled(false);
        exportTypeView.setEnabled(false);
        enableExportList(false);
        progressSpinner.getParent().requestChildFocus(progressSpinner, progressSpinner);
    }

    /**
     * Reuses the editable layout so parameters can still be changed, then turns the label into the
     * ready message and the button into share.
     */
    private void exportResultAvailableLayout() {
        newExportAllowedLayout();
        progressLabel.setVisibility(View.VISIBLE);
        progressLabel.setText(R.string.export_trips_export_ready_label);
        exportButton.setText(R.string.export_trips_export_ready_button_text);
    }

    /**
     * Hides the whole form when Settings reports that no trips are available.
     */
    private void setEmptyState() {
        mainLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lives only in memory, so after recreation only the persisted started flag and job data drive
     * getState.
     */
    private boolean requestingJobId;

    @Override
    public void internetConnectionAvailabilityChanged(final boolean available) {
        // Hides the label only when it holds the network error, so a progress or ready message in
        // the same label is left alone.
        if (available && showInternetError && progressLabel.getVisibility() == View.VISIBLE) {
            progressLabel.setVisibility(View.GONE);
            showInternetError = false;
        }
    }

    private enum DateType {
        FROM,
        TO
    }

    /**
     * Dialog for one bound field, configured through its setters before show. Type and bounds are
     * saved across recreation; year, month and day are not.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public static final int NOT_SET = -1;
        DatePickerDialog datePickerDialog;
        OnDateSetListener listener;
        private int year;
        private int month;
        private int day;
        private long maxDateInMs = NOT_SET;
        private long minDateInMs = NOT_SET;
        private DateType type;

        interface OnDateSetListener {
            void onDateSet(DateType type, final int year, final int month, final int dayOfMonth);
        }

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                type = (DateType) savedInstanceState.getSerializable("type");
                minDateInMs = savedInstanceState.getLong("min-date", NOT_SET);
                maxDateInMs = savedInstanceState.getLong("max-date", NOT_SET);
                // After recreation the previous listener belonged to the old activity instance, so
                // the new host's dateSetListener is attached instead.
                listener = ((TripExportActivity) getActivity()).dateSetListener;
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull final Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("type", type);
            outState.putLong("min-date", minDateInMs);
            outState.putLong("max-date", maxDateInMs);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // The dialog opens on the date passed to setDate and reports to this fragment, which
            // forwards to the listener.
            datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Each bound is applied only when a caller supplied one.
            if (minDateInMs != NOT_SET) {
                datePickerDialog.getDatePicker().setMinDate(minDateInMs);
            }
            if (maxDateInMs != NOT_SET) {
                datePickerDialog.getDatePicker().setMaxDate(maxDateInMs);
            }
            return datePickerDialog;
        }

        @Override
        public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
            // Adds the stored DateType so one listener can tell From from To.
            listener.onDateSet(type, year, month, dayOfMonth);
        }

        public void setDate(final int year, final int month, final int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setMaxDate(final long date) {
            this.maxDateInMs = date;
        }

        public void setMinDate(final long date) {
            this.minDateInMs = date;
        }

        public void setListener(OnDateSetListener listener) {
            this.listener = listener;
        }

        public void setType(DateType type) {
            this.type = type;
        }
    }

    /**
     * Writes the chosen day into the matching field and label. calendar.set keeps the current time
     * of day, so picking a day at 14:25 stores that day at 14:25 local time.
     */
    DatePickerFragment.OnDateSetListener dateSetListener = new DatePickerFragment.OnDateSetListener() {
        @Override
        public void onDateSet(DateType type, final int year, final int month, final int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);

            final TextView textView;
            if (type == DateType.FROM) {
                textView = exportFromValue;
                fromDateInMs = calendar.getTimeInMillis();
            } else {
                textView = exportToValue;
                toDateInMs = calendar.getTimeInMillis();
            }
            textView.setText(formatDate(calendar));
        }
    };

    /**
     * Created lazily on first use and then reused. It gives a two-digit day, an abbreviated month
     * name in the device locale and a four-digit year.
     */
    SimpleDateFormat simpleDateFormat;

    String formatDate(Calendar calendar) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        }

        return simpleDateFormat.format(calendar.getTime());
    }


}

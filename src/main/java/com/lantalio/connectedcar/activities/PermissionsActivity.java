/*
 * Shows one permissions page before moving on to an intent chosen by the caller.
 * startPermissionScreenIfNeeded stores that next intent in the extras, and onCreate reads it back,
 * opens a private preferences file and works out whether the location and SMS-alert prompts are
 * still needed. The fragment reports back through LocationPermissionListener: a location answer
 * only records that the question was asked, while skip and continue move on. Moving on is held
 * back by a dialog while the SMS-alert setting is still Unset; choosing continue there stores Off
 * and proceeds.
 */
package com.lantalio.connectedcar.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.permissions.LocationPermissionFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.SmsAlertUpdatingEvent;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

public class PermissionsActivity extends AbstractRootAppCompatActivity implements LocationPermissionFragment.LocationPermissionListener {

    @BindView(R.id.progress_layout)
    public View progressLayout;

    private LocationPermissionFragment fragment;
    private SharedPreferences preferences;

    private static final String FRAGMENT_TAG = "permission-fragment";
    private static final String EXTRA_NEXT_INTENT_ARG = "next-intent";
    private static final String PREFERENCES_NAME = "permission-preferences";
    /**
     * Set once the location question has been answered either way, and read when deciding whether
     * to offer the prompt again.
     */
    private static final String PREFERENCES_LOCATION_ASKED = "permission-preferences-location-permission";

    private Intent nextScreenIntent;
    PermissionsHelper permissionsHelper;
    Settings settings;

    /**
     * The permissions screen is started on every call; the given intent is sent along to be opened
     * after the screen.
     */
    public static void startPermissionScreenIfNeeded(Activity activity, Intent next) {
        final Intent permissionsActivityIntent = new Intent(activity, PermissionsActivity.class);

        // The flag is added to the caller's own intent object, so when it is started later any
        // activities above the target in the task are cleared.
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_NEXT_INTENT_ARG, next);
        permissionsActivityIntent.putExtras(arguments);
        activity.startActivity(permissionsActivityIntent);
    }

    private boolean checkIfLocationNeeded() {
        boolean hasFinePermission =
                permissionsHelper.hasPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarsePermission =
                permissionsHelper.hasPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either location level is enough to skip the prompt.
        if (hasFinePermission || hasCoarsePermission) { //if we have permission, return false - we don't need to show the prompt again
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //if OS < 6.0 return true (automatically accepted on install)
            return true;
        }

        boolean permissionAsked = preferences.getBoolean(PREFERENCES_LOCATION_ASKED, false);
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", so it only means "denied always" once the question was asked.
        boolean deniedAlways = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);

        // Trace: never asked gives true; asked with rationale shown gives true; asked with no
        // rationale (denied always) gives false.
        return !permissionAsked || !deniedAlways;
    }

    private boolean checkIfSmsAlertNeeded() {
        return settings.getSmsAlert() == Settings.SmsAlert.Unset;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        extractParams();
        // The preferences must be opened before checkIfLocationNeeded runs on the next line, since
        // that check reads them.
        preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        fragment = LocationPermissionFragment.newInstance(this, checkIfLocationNeeded(), checkIfSmsAlertNeeded());

        getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, fragment, FRAGMENT_TAG).commit();
    }

    private void extractParams() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            Parcelable intent = extras.getParcelable(EXTRA_NEXT_INTENT_ARG);

            if (intent != null) {
                nextScreenIntent = (Intent) intent;
            }
        }
    }

    @Override
    public void locationForbidden() {
        markLocationAsked();
    }

    @Override
    public void locationGranted() {
        markLocationAsked();
    }

    @Override
    public void actionSkip() {
        moveToNextActivity();
    }

    @Override
    public void actionContinue() {
        moveToNextActivity();
    }

    @Override
    public void actionSmsAlert() {
        settings.setSmsAlert(Settings.SmsAlert.On);
    }

    private void moveToNextActivity() {
        // Leaving is blocked by a dialog only while the SMS-alert choice is still Unset; any
        // stored choice starts the next intent at once.
        if (checkIfSmsAlertNeeded()) {
            showErrorMessage();
        } else {
            startActivity(nextScreenIntent);
        }
    }

    private void showErrorMessage() {
        AlertDialog.Builder dialog;

        // From Lollipop on the dialog uses the platform's light Material alert theme; earlier
        // versions take the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(this);
        }

        dialog.setTitle(R.string.permissions_sms_alert_prompt_header)
                .setMessage(R.string.permissions_sms_and_notifications_alert_prompt_body)
                .setCancelable(true).setPositiveButton(R.string.shared_continue, (dialog1, which) -> {
            // Choosing continue stores Off, so a later skip or continue no longer shows this
            // dialog.
            settings.setSmsAlert(Settings.SmsAlert.Off);
            startActivity(nextScreenIntent);
        })
                .setNegativeButton(R.string.edit_alerts_button_text, (dialog1, which) -> {
                    // Choosing to edit keeps the user here and re-enables the fragment's SMS-alert
                    // button.
                    fragment.enableSmsAlertButton();
                })
                .show();
    }

    private void markLocationAsked() {
        // apply writes the flag in the background; the in-memory preferences show it at once.
        preferences.edit().putBoolean(PREFERENCES_LOCATION_ASKED, true).apply();
    }

    @Subscribe
    public void handleSmsAlertUpdatingEvent(SmsAlertUpdatingEvent event) {
        // The event's text is shown in the overlay's text view before the overlay is made visible;
        // a hide event only hides it.
        if (event.isShowProgress()) {
            ((TextView) progressLayout.findViewById(R.id.progress_text_view)).setText(event.getText());
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs the upgrade flow. onCreate shows UpgradePhoneNumberFragment, and FnolNumberChangedEvent is
 * ignored until that fragment calls startListeningForPhoneUpdates. A not-yet-sent event shows a
 * progress message. A sent event hides it and, on server success, swaps in
 * UpgradeSmsAlertFragment; otherwise it shows an error dialog picked by network availability. From
 * the SMS screen the user either turns alerts on through SmsAlertQuery or skips after a warning
 * dialog. Both paths store the SMS alert setting and go on to MainActivity through
 * moveToNextActivity.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.SmsAlertUpdatingEvent;
import com.lantalio.connectedcar.fragments.upgrade.UpgradePhoneNumberFragment;
import com.lantalio.connectedcar.fragments.upgrade.UpgradeSmsAlertFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import nl.anwb.android.connectedcar.R;

/**
 * Activity holding the FNOL number input screen and the SMS alert prompt screen.
 */
public class UpgradingUserActivity extends AbstractRootAppCompatActivity
    implements UpgradeSmsAlertFragment.SmsAlertListener,
    UpgradePhoneNumberFragment.UpgradePhoneNumberListener {

  protected EventBus globalEventBus;

  Settings settings;

  SmsAlertQuery smsAlertQuery;

  @BindView(re.notifica.R.id.container)
  public View mainContainer;

  @BindView(R.id.progress_layout)
  public View progressLayout;

  /**
   * Set to true in onCreate, so FNOL events that arrive before the phone-number fragment asks to
   * listen are dropped. Only startListeningForPhoneUpdates clears it.
   */
  private boolean ignoreOutsideFnolNotifications;

  public static void startActivity(Context context) {
    context.startActivity(getStartingIntent(context));
  }

  public static Intent getStartingIntent(Context context) {
    return new Intent(context, UpgradingUserActivity.class);
  }

  private void hideKeyboard() {

    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    inputManager.hideSoftInputFromWindow(mainContainer.getWindowToken(), 0);
  }

  private void setSmsAlertEnabled() {

    // Progress is shown before the request is made, and both callback branches hide it.
    showProgress(getString(R.string.progress_turning_on_sms_alerts));

    smsAlertQuery.updateSmsAlerts(new ResultCallback2<Boolean, DataLoadFailureReason>() {
      @Override
      public void handleFailure(DataLoadFailureReason failure, ResultToken token) {
        // View changes are posted through runOnUiThread because the callback is not assumed to run
        // on the UI thread.
        runOnUiThread(() -> {
          hideProgress();
          showSetSmsFailed();
        });
      }

      @Override
      public void handleSuccess(Boolean value, ResultToken token) {
        runOnUiThread(() -> {
          hideProgress();
        });
        // Alerts are recorded as On only on success. On failure the stored setting is left
        // unchanged and the user stays on this screen.
        settings.setSmsAlert(Settings.SmsAlert.On);
        moveToNextActivity();
      }
    }, true);
  }

  @Override
  protected void inject(AppInjector injector) {
    injector.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_upgrading_user);

    // This runs on every creation, recreation included, so listening must be switched on again
    // through startListeningForPhoneUpdates.
    ignoreOutsideFnolNotifications = true;

    getFragmentManager()
        .beginTransaction()
        .replace(re.notifica.R.id.container, UpgradePhoneNumberFragment.newInstance(this))
        .commit();
  }

  protected void moveToNextActivity() {
    // Records the running version name as the installed version before leaving. finish() then
    // removes this screen so it is not returned to from MainActivity.
    settings.setInstalledVersion(ConnectedCarApplication.getVersionName(this));
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Subscribe
  public void handleFnolNumberChangeEvent(FnolNumberChangedEvent event) {
    if (ignoreOutsideFnolNotifications) {
      return;
    }

    if (event.wasSendToServer()) {
      hideProgress();
      if (event.wasUpdatedOnServer()) {
        // Swaps the phone-number fragment for the SMS-alert one, which reports back to this
        // activity through SmsAlertListener.
        getFragmentManager()
            .beginTransaction()
            .replace(re.notifica.R.id.container, UpgradeSmsAlertFragment.newInstance(this))
            .commit();
      } else {

        if (isNetworkAvailable()) {
          showGenericServerErrorDialog();
        } else {
          showNoConnectivityDialog();
        }
      }

    } else {
      showProgress(getResources().getString(R.string.fnol_progress_message));
    }
  }

  @Subscribe
  public void handleSmsAlertUpdatingEvent(SmsAlertUpdatingEvent event) {
    // Unlike showProgress, this path leaves the keyboard alone and uses the event's own text on
    // the shared progress_text_view.
    if (event.isShowProgress()) {
      TextView progressText = progressLayout.findViewById(R.id.progress_text_view);
      progressText.setText(event.getText());
      progressLayout.setVisibility(View.VISIBLE);
    } else {
      progressLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  protected void hideProgress() {
    progressLayout.setVisibility(View.GONE);
  }

  protected void showProgress(String message) {
    hideKeyboard();

    // The text view is looked up inside progressLayout on each call rather than cached.
    TextView progressText = progressLayout.findViewById(R.id.progress_text_view);
    progressText.setText(message);

    progressLayout.setVisibility(View.VISIBLE);
  }

  protected void showSetSmsFailed() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.permissions_sms_alert_api_call_failed_header)
        .setMessage((R.string.permissions_sms_alert_api_call_failed))
        .setPositiveButton(R.string.confirm_button_text, null)
        .show();
  }

  protected void showWarning() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.permissions_sms_alert_prompt_header)
        .setMessage((R.string.permissions_sms_and_notifications_alert_prompt_body))
        .setCancelable(true)
        .setPositiveButton(R.string.shared_continue, (dialog, which) -> {
          settings.setSmsAlert(Settings.SmsAlert.Off);
          moveToNextActivity();
        })
        .setNegativeButton(R.string.edit_alerts_button_text, (dialog, which) -> {

        })
        .show();
  }

  @Override
  public void actionSkip() {
    // Skip never leaves directly; it always goes through the warning dialog first.
    showWarning();
  }

  @Override
  public void actionSmsAlert() {
    setSmsAlertEnabled();
  }

  @Override
  public void startListeningForPhoneUpdates() {
    ignoreOutsideFnolNotifications = false;
  }
}

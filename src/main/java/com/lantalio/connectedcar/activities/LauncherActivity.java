/*
 * Runs the launch screen: it records the launch and refreshes the login token when a logged-in
 * user's stored installed version differs from the running version. The refresh callbacks and the
 * no-refresh path all end in startApp. startApp waits until delayUntilTime and then checks for a
 * rooted device, showing a warning whose button continues. It then calls launchActivities to open
 * the main, upgrade or onboarding screen. The work and refresh tokens are detached in onPause and
 * asked to deliver in onResume, and the work token is cancelled in onDestroy.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.network.ConnectivityChecker;
import com.scottyab.rootbeer.RootBeer;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import nl.anwb.android.connectedcar.R;

/**
 * This is the activity which is initially launched when the user opens the app.
 */

public class LauncherActivity extends AbstractRootAppCompatActivity implements ResultCallback2<AuthenticationManager.AuthenticationResult, ErrorInformation> {

	/**
	 * Both are fixed at construction; delayUntilTime is currentTime plus
	 * AppConstants.twoSecondDuration and is the earliest moment startApp lets the launch go on.
	 */
	final DateTime currentTime;
	final DateTime delayUntilTime;
  /**
   * Handle for the pending startApp wait; cleared when the work finishes or in onDestroy.
   */
  @Nullable WorkToken token;
  /**
   * Handle for a pending token refresh, non-null only between refreshToken and its success or
   * failure callback.
   */
  @Nullable
  private ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> workRefreshToken;

	@BindView(R.id.progress_loader)
	protected ProgressBar progressBar;

  @Inject protected WorkExecutor executor;
  protected @Inject AnalyticsTracker analyticsHelper;
  @Inject Settings settings;


  public LauncherActivity() {
		super();

		this.currentTime = DateTime.now();
		this.delayUntilTime = currentTime.plus(AppConstants.twoSecondDuration);
	}

	@Override
	protected void inject(AppInjector appInjector) {
		appInjector.inject(this);
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    // OR-ing keeps any window flags already set while adding full screen.
    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    window.setAttributes(attrs);

		this.analyticsHelper.trackEvent(EventAction.APPLICATION_LAUNCHED);

    boolean isLoggedIn = authenticationManager.isLoggedIn();

		setContentView(R.layout.activity_launcher);

		this.progressBar.setVisibility(View.GONE);
		String installedVersion = settings.getInstalledVersion();

		String versionName = ConnectedCarApplication.getVersionName(this);

		// A null installed version counts as changed, so a logged-in user with no recorded version
		// is refreshed too. For example, installed 1.2 while running 1.3 triggers a refresh, and a
		// logged-out user never gets one.
		if(isLoggedIn && (installedVersion == null || !installedVersion.equals(versionName))){
			// Only forcefully refresh the token if the user is already logged in, and if the app has been updated
			refreshToken();
		} else {
			startApp(false);
		}
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(token != null) {
			token.cancel();
			token = null;
		}

	}

  @Override
  protected void onPause() {
    super.onPause();

    if (token != null) {
      token.detach();
    }

		if(workRefreshToken != null){
			workRefreshToken.detach();
		}
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (token != null) {
      token.deliver();
    }

		if(workRefreshToken != null){
			workRefreshToken.deliver();
		}
  }

	@Override
	public void handleSuccess(AuthenticationManager.AuthenticationResult value, ResultToken resultToken) {
		workRefreshToken = null;

		startApp(false);
	}

	/**
	 * The refresh failed, so true is passed on, and launchActivities then signs out and opens
	 * MainActivity.
	 */
	@Override
	public void handleFailure(ErrorInformation value, ResultToken resultToken) {
		workRefreshToken = null;

		startApp(true);
	}

	boolean isDeviceRooted() {
		RootBeer rootBeer = new RootBeer(this);
		return rootBeer.isRooted();
	}

	/**
	 * When true, this always signs out and then opens MainActivity. Otherwise only a logged-in
	 * user with onboarding complete goes on, to MainActivity or after an update to the upgrade
	 * steps, and every other case signs out and opens onboarding.
	 */
	void launchActivities(boolean skipActionAfterLoginCheck) {
		if(skipActionAfterLoginCheck) {
			Intent intent = new Intent(this, MainActivity.class);
			authenticationManager.signOut(
					() -> {
						startActivity(intent);
					}
			);
			return;
		}

		boolean isLoggedIn = this.authenticationManager.isLoggedIn();
		boolean isOnboardingComplete = this.authenticationManager.isOnboardingComplete();

		if (isLoggedIn) {
			if (isOnboardingComplete) {
				// After an update, the upgrade steps come first; they record the version and open MainActivity.
				String installedVersion = settings.getInstalledVersion();
				// A null installed version also takes the upgrade path.
				startActivity(installedVersion != null && installedVersion.equals(ConnectedCarApplication.getVersionName(this))
						? new Intent(this, MainActivity.class) : UpgradingUserActivity.getStartingIntent(this));
			}else{
				Intent intent = new Intent(this, OnboardingActivity.class);
				authenticationManager.signOut(
						() -> {
							startActivity(intent);
						}
				);
			}
		}else{
			Intent intent = new Intent(this, OnboardingActivity.class);
			authenticationManager.signOut(
					() -> {
						startActivity(intent);
					}
			);
		}
	}

	void refreshToken(){
		// When offline, no refresh is tried and the launch continues as if the refresh had failed.
		boolean hasNetworkConnection = ConnectivityChecker.isConnected(this);
		if(!hasNetworkConnection){
			startApp(true);
			return;
		}

		progressBar.setVisibility(View.VISIBLE);
		// The activity itself is the callback, so handleSuccess or handleFailure continues the
		// launch.
		workRefreshToken = authenticationManager.refreshToken(this);
	}

	void startApp(boolean skipActionAfter) {
		this.token = executor.execute((WorkToken<Void> token) -> {
			// wait requires holding the monitor of the object waited on, so the current thread
			// object is locked. Each wait ends by its timeout or an interrupt, and the loop then
			// checks the time again.
			synchronized (Thread.currentThread()) {
				while (this.delayUntilTime.isAfterNow()) {
					// Milliseconds still left, e.g. 700 when the deadline is 700 ms away.
					int duration = new Period(DateTime.now(), this.delayUntilTime, PeriodType.millis()).getMillis();

					// wait(0) would block without end
					if (duration <= 0) {
						token.succeed();
						return;
					}
					try {
						// An interrupt is swallowed; the loop simply recomputes the remaining
						// time.
						Thread.currentThread().wait(duration);
					} catch (InterruptedException ignored) {
					}
				}
			}

			// Reached once the deadline has passed, including when startApp runs after it already
			// has.
			token.succeed();
		}, new WorkCallback<Void>() {
			@Override
			public void handleSuccess(WorkToken token) {
				LauncherActivity.this.token = null;

				// On a rooted device the launch waits until the user taps the warning's button,
				// and skipActionAfter is carried through the dialog unchanged.
				if(isDeviceRooted()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(LauncherActivity.this);
					builder.setMessage(getResources().getString(R.string.error_device_is_rooted))
							.setNeutralButton(errorAlertOKButtonText, (dialogInterface, i) ->
							{
								// Launched app
								launchActivities(skipActionAfter);
							}
							).show();
				}else{
					// Launched app
					launchActivities(skipActionAfter);
				}
			}

			@Override
			public void handleFailure(Void error, WorkToken token) {
				// On failure only the handle is cleared and no screen is opened.
				LauncherActivity.this.token = null;
			}
		});
	}
}

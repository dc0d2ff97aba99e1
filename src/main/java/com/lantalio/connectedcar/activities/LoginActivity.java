/*
 * Drives sign-in. A login form fragment fills the container, and on submit a progress fragment
 * replaces it on the back stack while the authentication manager logs in with that fragment as its
 * result callback. finishLogin, reached through the navigation listener interface, records
 * analytics and starts the badge, user information and SMS alert refreshes without waiting for
 * them. It then opens the dongle postflight screen for a result. When that screen returns, the
 * back stack is popped. The same interface lets fragments show or hide the action bar and the form
 * background.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.login.LoginFormFragment;
import com.lantalio.connectedcar.fragments.login.LoginNavigationListener;
import com.lantalio.connectedcar.fragments.login.LoginProgressFragment;
import com.lantalio.connectedcar.helpers.ui.UserInformationApplier;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class LoginActivity extends AbstractRootAppCompatActivity implements LoginNavigationListener {

	@BindView(R.id.login_form_background) protected View loginBackground;
	protected @Inject AnalyticsTracker analyticsHelper;
	protected @Inject Settings settings;
	protected @Inject UserInformationQuery userQuery;
	@Inject SmsAlertQuery smsAlertQuery;

	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login);

    setSupportActionBar(toolbar);
    LoginFormFragment loginFormFragment = LoginFormFragment.newInstance(this);
    getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, loginFormFragment, "FRAGMENT_TAG_LOGIN_FORM").commit();

    updateNavigation();
  }

  @Override
	protected void inject(AppInjector appInjector) {
		appInjector.inject(this);
	}

  @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up goes back one fragment while any are on the back stack, e.g. from the
				// progress screen to the form, and closes the activity otherwise.
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
					return true;
				} else {
						finish();
						return true;
				}
		}

		return super.onOptionsItemSelected(item);
	}

  private void updateNavigation() {
    ActionBar actionBar = getSupportActionBar();

		if(actionBar == null) {
			return;
		}

    actionBar.setDisplayHomeAsUpEnabled(true);
    // The toolbar serves only for its Up arrow; no title is shown.
    actionBar.setDisplayShowTitleEnabled(false);
  }

  @Override
  public void updateNavigationVisibility(boolean isVisible) {
    ActionBar actionBar = getSupportActionBar();

		if(actionBar == null) {
			return;
		}

    if (isVisible) {
      actionBar.show();
    } else {
      actionBar.hide();
    }
  }

  /**
   * Login Form Navigation Listener
   */
	@Override
	public void setBackgroundState(boolean visible) {
		// INVISIBLE keeps the background's space in the layout, unlike GONE.
		this.loginBackground.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs for any request and result code, so whatever the postflight screen returns, the top
    // back stack entry is popped.
    getFragmentManager().popBackStack();
  }

  @Override
  public void finishLogin(@NonNull AuthenticationManager.AuthenticationResult authenticationResult) {
    this.analyticsHelper.trackEvent(EventAction.LOGIN_FORM_SUCCEEDED);

    // Fire and go!
    BadgesCoordinator.getInstance().refreshBadges(true);
    runUserFnolNumberQuery();
    runSmsAlertStatusQuery();

    Intent postLoginScreenActivity = new Intent(this, LoginDonglePostflightActivity.class);
    // Request code 0 is the only one this activity starts, and onActivityResult does not look at
    // it.
    startActivityForResult(postLoginScreenActivity, 0);
  }

  private void runSmsAlertStatusQuery() {
    this.smsAlertQuery.fetchSmsAlertsEnabled(new ResultCallback2<Boolean, DataLoadFailureReason>() {
      @Override
      public void handleSuccess(Boolean value, ResultToken resultToken) {
        // A null result is stored as Unset rather than Off, keeping an unknown state apart from a
        // disabled one.
        if (value == null) {
          LoginActivity.this.settings.setSmsAlert(Settings.SmsAlert.Unset);
        } else {
          LoginActivity.this.settings.setSmsAlert(value ? Settings.SmsAlert.On : Settings.SmsAlert.Off);
        }
      }

      // On failure the stored SMS alert setting stays as it was.
      @Override
      public void handleFailure(DataLoadFailureReason value, ResultToken resultToken) {
      }
    });
  }

  private void runUserFnolNumberQuery() {
		userQuery.fetchUserInformation(new ResultCallback2<DtoUserInformation, DataLoadFailureReason>() {
			@Override
			public void handleSuccess(DtoUserInformation value, ResultToken resultToken) {
				// A null result goes to the failure handler, which does nothing, so the settings
				// keep whatever user information they held.
				if(value == null) {
          handleFailure(DataLoadFailureReason.UNKNOWN, resultToken);
				} else {
          UserInformationApplier.applyUserInformation(value, LoginActivity.this.settings);
        }
			}

			@Override
			public void handleFailure(DataLoadFailureReason value, ResultToken resultToken) {
			}
		});
	}

  @Override
  public void submitLogin(@NonNull ApiTokenRequest request) {
    // When offline, only a toast is shown and the form stays, so no progress screen is pushed for
    // a login that cannot run.
    final boolean isConnectedToNetwork = isNetworkAvailable();

    if (!isConnectedToNetwork) {
      Toast.makeText(this, getResources().getString(R.string.error_network, "MotorClub"), Toast.LENGTH_LONG).show();
    }else {
      LoginProgressFragment loginProgressFragment = LoginProgressFragment.newInstance(this);
      // The back stack entry lets Up or onActivityResult's popBackStack return to the form.
      getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, loginProgressFragment, "FRAGMENT_TAG_LOGIN_PROGRESS").addToBackStack("FRAGMENT_TAG_LOGIN_PROGRESS").commit();

      // The progress fragment receives the login result directly, and it is also given the
      // returned handle and the username.
      ResultToken handle = authenticationManager.login(request, loginProgressFragment);
      loginProgressFragment.setCallbackHandle(handle);
      loginProgressFragment.setLoginSource(request.username);
    }
  }
}

/*
 * Runs after login to check for the user's current vehicle before entering the app. With no
 * current session it opens onboarding. Otherwise it asks for the current vehicle; success marks
 * the session's details as confirmed, saves it, posts SessionStartedEvent and hands a MainActivity
 * intent to the permission screen. A failed lookup clears the task and opens onboarding. The query
 * handle is detached on pause, delivered on resume and cancelled on destroy.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindString;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.SessionStartedEvent;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.authentication.DongleVerificationListener;

import javax.inject.Inject;

import org.jose4j.jwt.consumer.JwtConsumer;

import nl.anwb.android.connectedcar.R;

public class LoginDonglePostflightActivity extends AbstractRootAppCompatActivity implements DongleVerificationListener {

	@BindString(R.string.dongle_postflight_nav_title) protected String navTitle;
	protected @Inject JwtConsumer jwtConsumer;
  protected @Inject VehicleQueries vehicleQuery;

  /**
   * Handle for the pending vehicle lookup; set to null on failure or destroy.
   */
  @Nullable ResultToken token;

	@Override
	protected void inject(AppInjector appInjector) {
		appInjector.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_dongle_postflight);
    setSupportActionBar(toolbar);
		setNavTitleText(this.navTitle);

    final Session currentSession = Session.getCurrentSession();
		if (currentSession == null) {
			// No flags here, unlike the lookup failure path, so the existing task is not cleared.
			Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
			startActivity(onboardingIntent);
		} else {
      this.token = this.vehicleQuery.getCurrentVehicleIfAny(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
        @Override
        public void handleSuccess(Vehicle value, ResultToken resultToken) {
          // The returned vehicle is not checked; any success counts as passed, even a null value.
          dongleVerificationPassed();
        }

        @Override
        public void handleFailure(DataLoadFailureReason value, ResultToken resultToken) {
          token = null;
          Intent onboardingIntent = new Intent(LoginDonglePostflightActivity.this, OnboardingActivity.class);
          onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(onboardingIntent);
        }
      });
		}
	}

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (this.token != null) {
      this.token.cancel();
      this.token = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (this.token != null) {
      this.token.detach();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (this.token != null) {
      this.token.deliver();
    }
  }

  /**
	 * Dongle Verification Listener
	 */
	@Override
	public void dongleVerificationPassed() {
    final Session currentSession = Session.getCurrentSession();
    if (currentSession != null) {
      currentSession.hasConfirmedDetails = true;

      // A failed save is swallowed, so the event is still posted and the flow continues with the
      // flag set only in memory.
      try {
        currentSession.save();
      } catch (SQLiteException ex) {}

      postToGlobalEventBus(new SessionStartedEvent(currentSession));
    }
		Intent mainIntent = new Intent(this, MainActivity.class);
		// NEW_TASK with CLEAR_TASK starts the main screen as the root of a fresh task, so Back
		// does not return to the login screens.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The permission and SMS alert prompts come first; they open the main screen after.
		PermissionsActivity.startPermissionScreenIfNeeded(this, mainIntent);
	}

}

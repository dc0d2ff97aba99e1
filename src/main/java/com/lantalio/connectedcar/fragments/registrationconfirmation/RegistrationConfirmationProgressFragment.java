/*
 * Shows the outcome of an email-confirmation login attempt. While waiting it shows a loading view.
 * A successful AuthenticationResult then goes to the listener through finishLogin; a failure
 * instead shows an error screen chosen from the OAuth error or the network state. Results arrive
 * through the ResultCallback2 methods and may come before the view exists, in which case they are
 * stored in the pending fields and replayed from onViewCreated. The optional result handle is
 * detached on pause, asked to deliver on resume and cancelled when the view is destroyed.
 * Callbacks go to a weakly held listener, and the done button can fall back to the host activity.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventParameter;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.types.OAuthError;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class RegistrationConfirmationProgressFragment extends AbstractRootFragment implements
    ResultCallback2<AuthenticationManager.AuthenticationResult, ErrorInformation> {

  /**
   * Held weakly so the fragment does not keep the listener alive. It is null when the fragment was
   * built without newInstance, because the listener is never stored in the arguments.
   */
  @Nullable private WeakReference<RegistrationConfirmationListener> listener;
  /**
   * Set in onViewCreated. Until then results are only recorded in the pending fields, because the
   * bound views are still null.
   */
  private boolean viewReady;
  /**
   * If both a failure and a success are pending, onViewCreated replays only the failure.
   */
  private boolean failurePending;
  private boolean successPending;
  private ErrorInformation pendingError;
  /**
   * Written by every handleSuccess call, even after the view is ready.
   */
  private AuthenticationManager.AuthenticationResult pendingResult;
  /**
   * Optional; set through setResultHandle and dropped in onDestroyView after being cancelled.
   */
  private ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation>
      resultHandle;

  /**
   * Filled by RegistrationConfirmationProgressFragmentInjector. handleFailure logs through it, so
   * injection must happen before a failure is shown.
   */
  protected AnalyticsTracker analyticsTracker;

  @BindView(R.id.registration_confirmation_progress_loading_layout)
  protected ViewGroup loadingLayout;

  @BindView(R.id.register_confirmation_progress_loading_text)
  protected TextView loadingText;

  @BindView(R.id.registration_confirmation_progress_loaded_layout)
  protected ViewGroup loadedLayout;

  @BindView(R.id.registration_confirmation_progress_title)
  protected TextView titleText;

  @BindView(R.id.registration_confirmation_progress_body)
  protected TextView bodyText;

  @BindView(R.id.registration_confirmation_try_again_button)
  protected Button doneButton;

  @BindView(R.id.registration_confirmation_settings_button)
  protected Button settingsButton;

  /**
   * Passed to the listener as the navigation title each time the error screen is shown.
   */
  @BindString(R.string.registration_confirmation_error_toolbar_title)
  protected String errorToolbarTitle;

  /**
   * Obtain a new instance of {@link RegistrationConfirmationProgressFragment}.
   *
   * @param listener The listener which is used with callbacks.
   * @return new instance of {@link RegistrationConfirmationProgressFragment}
   */
  @NonNull
  public static RegistrationConfirmationProgressFragment newInstance(
      final @NonNull RegistrationConfirmationListener listener) {
    final RegistrationConfirmationProgressFragment fragment =
        new RegistrationConfirmationProgressFragment();
    // The listener lives only in this field, not in a Bundle, so an instance rebuilt by the
    // framework starts without it and depends on getListener's activity fallback.
    fragment.listener = new WeakReference<>(listener);
    return fragment;
  }

  /**
   * Returns the live listener. A missing or collected one is replaced by the host activity when
   * that activity implements RegistrationConfirmationListener; otherwise the result is null. Only
   * the done button goes through this method. The other methods read the field directly, so they
   * see the activity only after this has run once.
   */
  @Nullable
  private RegistrationConfirmationListener getListener() {
    // If the listener is null or the listener has been collected
    if (listener == null || listener.get() == null) {
      final Activity activity = getActivity();
      // If the activity bound to this fragment implements the listener interface
      if (activity instanceof RegistrationConfirmationListener) {
        listener = new WeakReference<>((RegistrationConfirmationListener) activity);
      }
    }
    return listener == null ? null : listener.get();
  }

  /**
   * Swaps to the result layout; only handleFailure uses it, since a success is handed on to the
   * listener instead.
   */
  private void showLoadedLayout() {
    loadingLayout.setVisibility(View.GONE);
    loadedLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the navigation as well as showing the loading layout; the listener call is skipped when
   * there is no listener or it was collected.
   */
  private void showLoadingLayout() {
    if (listener != null) {
      final RegistrationConfirmationListener listener = this.listener.get();
      if (listener != null) {
        listener.updateNavigationVisibility(false);
      }
    }

    loadingLayout.setVisibility(View.VISIBLE);
    loadedLayout.setVisibility(View.GONE);
  }

  /**
   * Called first in onViewCreated, so navigation stays hidden unless a replayed failure shows it
   * again.
   */
  private void hideNavigation() {
    if (listener == null) {
      return;
    }

    final RegistrationConfirmationListener listener = this.listener.get();
    if (listener == null) {
      return;
    }

    listener.updateNavigationVisibility(false);
  }

  @Override
  protected void inject(AppInjector injector) {
    injector.inject(this);
  }

  /**
   * Records the result first so that a call made before the view exists can be replayed. Once the
   * view is ready the result goes to finishLogin, and it is dropped without notice when no
   * listener is reachable. The handle argument is not used.
   */
  @Override
  public void handleSuccess(@NonNull final AuthenticationManager.AuthenticationResult payload, ResultToken handle) {
    pendingResult = payload;
    if (!viewReady) {
      successPending = true;
      return;
    }

    if (listener == null) {
      return;
    }

    final RegistrationConfirmationListener listener = this.listener.get();
    if (listener == null) {
      return;
    }

    listener.finishLogin(payload);
  }

  public void setResultHandle(ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> handle) {
    this.resultHandle = handle;
  }

  /**
   * Before the view exists this only stores the error. Afterwards it shows the loaded layout with
   * the error toolbar title and visible navigation. It then picks the title, body and analytics
   * reason and logs one AFTER_CONFIRMED_EMAIL_FAILED event.
   */
  @Override
  public void handleFailure(@Nullable final ErrorInformation payload, ResultToken handle) {
    if (!viewReady) {
      pendingError = payload;
      failurePending = true;
      return;
    }

    showLoadedLayout();

    if (listener != null) {
      final RegistrationConfirmationListener listener = this.listener.get();

      if (listener != null) {
        listener.updateNavigationTitle(errorToolbarTitle);
        listener.updateNavigationVisibility(true);
      }
    }

    // Defaults are the unknown-verification text with CONNECTION_PROBLEM as the reason. The
    // settings button stays hidden unless a missing connection is found.
    final Resources resources = getResources();
    String title = resources.getString(R.string.error_unknown_verification);
    String body = resources.getString(R.string.error_unknown_verification_message);

    EventParameter.ParameterValue parameterValue = EventParameter.ParameterValue.CONNECTION_PROBLEM;
    settingsButton.setVisibility(View.GONE);
    OAuthError oAuthError = null;
    if (payload != null) {
      oAuthError = OAuthError.fromValue(payload.getError());
    }

    // With no usable OAuth error (null payload, or fromValue returned null) the network is
    // checked. Example: a null payload with no active network gives the no-connection text, a
    // visible settings button and CONNECTION_PROBLEM. With a connected network the unknown text
    // stays, still with CONNECTION_PROBLEM.
    if (oAuthError == null) {
      final ConnectivityManager connectivityManager =
          (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null || !networkInfo.isConnected()) {
        title = resources.getString(R.string.error_registration_no_connection_title);
        body = resources.getString(R.string.error_registration_no_connection_message);
        settingsButton.setVisibility(View.VISIBLE);
      }
    } else {
      // Any recognised OAuth error counts as a server answer. Values not listed in the switch keep
      // the unknown-verification text and report UNSUCCESSFUL_SERVER_ANSWER.
      parameterValue = EventParameter.ParameterValue.UNSUCCESSFUL_SERVER_ANSWER;
      switch (oAuthError) {
        case INVALID_GRANT:
          title = resources.getString(R.string.error_invalid_grant_verification_title);
          body = resources.getString(R.string.error_invalid_grant_verification_message);
          parameterValue = EventParameter.ParameterValue.INVALID_GRANT;
          break;
        // INVALID_REQUEST and UNSUPPORTED_GRANT_TYPE share the bad-request text and record the
        // same INVALID_GRANT reason as the case above.
        case INVALID_REQUEST:
        case UNSUPPORTED_GRANT_TYPE:
          title = resources.getString(R.string.error_bad_request_verification_title);
          body = resources.getString(R.string.error_bad_request_verification_message);
          parameterValue = EventParameter.ParameterValue.INVALID_GRANT;
          break;
      }
    }

    titleText.setText(title);
    bodyText.setText(body);
    analyticsTracker.trackEvent(AppSection.REGISTRATION,
        ScreenName.AFTER_CONFIRMED_EMAIL_FAILED,
        new EventParameter(EventParameter.Parameter.FAILURE_REASON, parameterValue));
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_registration_confirmation_progress, container, false);
  }

  /**
   * Cancels the handle and forgets it, so a later onResume no longer calls deliver on it.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (resultHandle != null) {
      resultHandle.cancel();
      resultHandle = null;
    }
  }

  /**
   * Pairs with onResume: the handle is detached while paused and asked to deliver again on resume.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (resultHandle != null) {
      resultHandle.detach();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (resultHandle != null) {
      resultHandle.deliver();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be set before the replay below, because handleFailure and handleSuccess check viewReady
    // and would otherwise only store the result again.
    viewReady = true;

    hideNavigation();
    // A failure wins over a success. With neither pending, the loading layout is shown, which also
    // hides navigation.
    if (failurePending) {
      handleFailure(pendingError, null);
    } else if (successPending) {
      handleSuccess(pendingResult, null);
    } else {
      showLoadingLayout();
    }

    // Uses getListener, so the button still reaches a host activity that implements the listener
    // after the original listener is gone.
    doneButton.setOnClickListener(v -> {
      final RegistrationConfirmationListener listener = getListener();
      if (listener != null) {
        listener.doneClicked();
      }
    });

    // Opens the system wireless settings. On a device without that screen,
    // ActivityNotFoundException is caught and ignored.
    settingsButton.setOnClickListener(view1 -> {
      try {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      } catch (final ActivityNotFoundException e) {
        // No wireless settings screen available; nothing to open
      }
    });
  }
}

/*
 * Shows the registration-complete screen. It sets a formatted title, gives the listener the
 * success toolbar title with visible navigation, and logs a screen view on every resume. Tapping
 * next records the first login after registration and the installed app version in Settings, then
 * asks the listener to show the main content. Listener calls go through the weakly held reference
 * and are skipped once it is gone.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class RegistrationConfirmationSuccessFragment extends AbstractRootFragment implements View.OnClickListener  {

  /**
   * Kept only in this field, so it is not restored on recreation. Unlike the progress fragment,
   * there is no fallback to the host activity.
   */
  @Nullable private WeakReference<RegistrationConfirmationListener> listener;

  /**
   * Set by RegistrationConfirmationSuccessFragmentInjector; onClick writes through it.
   */
  protected Settings settings;

  protected AnalyticsTracker analyticsTracker;

  @BindView(R.id.registration_confirmation_success_next_button)
  protected Button nextButton;

  @BindView(R.id.registration_confirmation_title)
  protected TextView titleView;

  @BindString(R.string.registration_confirmation_success_toolbar_title)
  protected String toolbarTitle;

  /**
   * Obtain a new instance of {@link RegistrationConfirmationSuccessFragment}
   *
   * @return new instance of {@link RegistrationConfirmationSuccessFragment}
   */
  @NonNull
  public static RegistrationConfirmationSuccessFragment newInstance(
      final @NonNull RegistrationConfirmationListener listener) {
    final RegistrationConfirmationSuccessFragment fragment =
        new RegistrationConfirmationSuccessFragment();
    final Bundle arguments = new Bundle();
    // The arguments Bundle stays empty; the listener is passed only through the field below.
    fragment.setArguments(arguments);
    fragment.listener = new WeakReference<>(listener);
    return fragment;
  }

  @Override
  protected void inject(AppInjector injector) {
    injector.inject(this);
  }

  @Override
  public void onClick(View view) {
    // The fragment is the click listener for nextButton alone, and any other view is ignored.
    if (!nextButton.equals(view)) {
      return;
    }

    if (listener == null) {
      return;
    }

    final RegistrationConfirmationListener listener = this.listener.get();
    if (listener == null) {
      return;
    }

    // Settings are written only when a listener is reachable, so a tap with no listener changes
    // nothing. They are written before showMainContent is called.
    settings.setFirstLoginAfterRegistration(true);
    final String versionName = ConnectedCarApplication.getVersionName(getActivity());
    settings.setInstalledVersion(versionName);

    listener.showMainContent();
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_registration_confirmation_success, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on each resume, so returning to this screen logs it again.
    analyticsTracker.trackScreen(AppSection.REGISTRATION, ScreenName.AFTER_CONFIRMED_EMAIL_SUCCEEDED);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final String title = getResources().getString(R.string.registration_complete_title, "Example Club");
    titleView.setText(title);

    // When the listener is missing or collected, this returns before the click listener is set, so
    // the next button then does nothing.
    if (listener == null) {
      return;
    }

    final RegistrationConfirmationListener listener = this.listener.get();
    if (listener == null) {
      return;
    }

    listener.updateNavigationTitle(toolbarTitle);
    listener.updateNavigationVisibility(true);
    nextButton.setOnClickListener(this);

  }
}

package com.lantalio.connectedcar.fragments.registrationconfirmation;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.AuthenticationManager;

/**
 * Receives the callbacks of the registration confirmation fragments. When no listener was given,
 * {@link RegistrationConfirmationProgressFragment} falls back to its hosting activity if that
 * implements this interface.
 */
public interface RegistrationConfirmationListener {

  void updateNavigationTitle(final String title);

  /**
   * The progress fragment hides navigation while loading and shows it again when a failure is
   * displayed.
   */
  void updateNavigationVisibility(final boolean navigationVisible);

  void showMainContent();

  void doneClicked();

  /**
   * The progress fragment calls this only once its view exists, replaying a result that arrived
   * earlier.
   */
  void finishLogin(@NonNull AuthenticationManager.AuthenticationResult authenticationResult);
}

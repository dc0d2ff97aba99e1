/*
 * Declares the callbacks a registration form calls on its host: navigation title and visibility,
 * submitting the collected user data, reporting a failed submission and moving on to confirmation.
 */
package com.lantalio.connectedcar.fragments.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.ApiUserData;

public interface RegistrationFormListener {
  void updateNavigationDetails(final @Nullable String title);

  void updateNavigationVisibility(boolean animated, boolean navigationVisible);

  void submitRegistration(final @NonNull ApiUserData apiUserData);

  void handleSubmissionFailed();

  void showRegistrationConfirmation();
}

package com.lantalio.connectedcar.fragments.login;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;

/**
 * Callbacks from the login form and progress fragments to their host.
 */
public interface LoginNavigationListener {

  void updateNavigationVisibility(boolean isVisible);

  /**
   * True while the form is shown over the login background.
   */
  void setBackgroundState(boolean visible);

  void submitLogin(@NonNull ApiTokenRequest request);

  void finishLogin(@NonNull AuthenticationManager.AuthenticationResult authenticationResult);
}

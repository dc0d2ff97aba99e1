package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;

import d.b_2;

public final class AuthenticationManagerMembersInjector implements b_2<AuthenticationManager> {
  /**
   * Writes the field directly, so the field must stay visible from this package.
   */
  public static void injectNotificationsHelper(AuthenticationManager instance,
      NotificationsHelper notificationsHelper) {
    instance.notificationsHelper = notificationsHelper;
  }
}

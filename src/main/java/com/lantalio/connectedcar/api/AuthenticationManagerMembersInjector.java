/*
 * Assigns a NotificationsHelper straight to an AuthenticationManager's notificationsHelper field,
 * after construction, as AuthenticationManagerFactory does.
 */
package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;

public final class AuthenticationManagerMembersInjector {
  public static void injectNotificationsHelper(AuthenticationManager instance,
      NotificationsHelper notificationsHelper) {
    instance.notificationsHelper = notificationsHelper;
  }
}

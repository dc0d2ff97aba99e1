/*
 * Sets the snackbarFactory field of an already created InternetConnectivityBroadcastReceiver,
 * since it is not a constructor argument.
 */
package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.ui.SnackbarFactory;

public final class InternetConnectivityBroadcastReceiverMembersInjector {
  public static void injectSnackbarFactory(InternetConnectivityBroadcastReceiver instance,
      SnackbarFactory snackbarFactory) {
    instance.snackbarFactory = snackbarFactory;
  }
}

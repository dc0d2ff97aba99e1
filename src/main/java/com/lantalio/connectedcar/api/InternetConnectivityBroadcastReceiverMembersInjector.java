package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.ui.SnackbarFactory;

public final class InternetConnectivityBroadcastReceiverMembersInjector {
  public static void injectConnectivityListener(InternetConnectivityBroadcastReceiver instance,
      SnackbarFactory connectivityListener) {
    instance.snackbarFactory = connectivityListener;
  }
}

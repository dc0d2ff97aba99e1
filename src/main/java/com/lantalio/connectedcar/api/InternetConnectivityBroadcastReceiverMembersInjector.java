package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.ui.SnackbarFactory;

import d.b_2;

public final class InternetConnectivityBroadcastReceiverMembersInjector implements b_2<InternetConnectivityBroadcastReceiver> {
  public static void injectConnectivityListener(InternetConnectivityBroadcastReceiver instance,
      SnackbarFactory connectivityListener) {
    instance.snackbarFactory = connectivityListener;
  }
}

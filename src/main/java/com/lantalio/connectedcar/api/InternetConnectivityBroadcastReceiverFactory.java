package com.lantalio.connectedcar.api;

import d.c.b_2;

/**
 * Returns a new receiver on each get(); its members are injected separately.
 */
public final class InternetConnectivityBroadcastReceiverFactory implements b_2<InternetConnectivityBroadcastReceiver> {
  @Override
  public InternetConnectivityBroadcastReceiver get() {
    return newInstance();
  }

  public static InternetConnectivityBroadcastReceiver newInstance() {
    return new InternetConnectivityBroadcastReceiver();
  }
}

/*
 * Creates InternetConnectivityBroadcastReceiver with its no-argument constructor. Both get() and
 * the static newInstance() return a new receiver, and no field is injected here.
 */
package com.lantalio.connectedcar.api;

import dagger.internal.Factory;

public final class InternetConnectivityBroadcastReceiverFactory implements Factory<InternetConnectivityBroadcastReceiver> {
  @Override
  public InternetConnectivityBroadcastReceiver get() {
    return newInstance();
  }

  public static InternetConnectivityBroadcastReceiver newInstance() {
    return new InternetConnectivityBroadcastReceiver();
  }
}

/*
 * Stores a TripRepository in the LastTripHandler's tripQuery field, replacing whatever was there.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.data.repositories.TripRepository;

public final class LastTripHandlerMembersInjector {
  public static void injectTripQuery(LastTripHandler instance, TripRepository tripQuery) {
    instance.tripQuery = tripQuery;
  }
}

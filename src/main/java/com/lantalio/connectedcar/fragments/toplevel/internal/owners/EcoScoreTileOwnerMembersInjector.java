/*
 * Assigns the TripRepository to the owner's protected field, which refresh reads to find the
 * latest trip.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.data.repositories.TripRepository;

public final class EcoScoreTileOwnerMembersInjector {
  public static void injectRepository(EcoScoreTileOwner instance, TripRepository repository) {
    instance.repository = repository;
  }
}

package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.data.repositories.TripRepository;

import d.b_2;

public final class EcoScoreTileOwnerMembersInjector implements b_2<EcoScoreTileOwner> {
  /**
   * Writes the field directly. This must run before refresh reads the repository.
   */
  public static void injectRepository(EcoScoreTileOwner instance, TripRepository repository) {
    instance.repository = repository;
  }
}

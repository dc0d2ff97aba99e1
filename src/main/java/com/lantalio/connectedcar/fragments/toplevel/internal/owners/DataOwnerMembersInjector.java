/*
 * Writes dependencies straight into a LastTripTileOwner's fields: the TripRepository goes into
 * repository and the EventBus into eventBus. Each call sets one field and replaces any earlier
 * value.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.data.repositories.TripRepository;

import org.greenrobot.eventbus.EventBus;

public final class DataOwnerMembersInjector {
  public static void injectDataSource(LastTripTileOwner instance, TripRepository dataSource) {
    instance.repository = dataSource;
  }

  public static void injectEventBus(LastTripTileOwner instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}

/*
 * Static setter that stores the given TripRepository in a DashboardTileEcoScore's ecoScoreProvider
 * field.
 */
package com.lantalio.connectedcar.views;

import com.lantalio.connectedcar.data.repositories.TripRepository;

public final class DashboardTileEcoScore_MembersInjector {

  public static void injectEcoScoreProvider(DashboardTileEcoScore instance, TripRepository ecoScoreProvider) {
    instance.ecoScoreProvider = ecoScoreProvider;
  }
}

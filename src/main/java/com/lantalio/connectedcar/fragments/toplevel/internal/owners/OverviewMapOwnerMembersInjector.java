/*
 * Sets the MapsHelper that OverviewMapOwner needs before bind or handleUnbind is called.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;

public final class OverviewMapOwnerMembersInjector {
  public static void injectMapsHelper(OverviewMapOwner instance, MapsHelper mapsHelper) {
    instance.mapsHelper = mapsHelper;
  }
}

/*
 * Writes Settings and FaultCodeMaps straight into FaultCodeTileOwner's fields. Each method sets
 * exactly one field, and the two are independent of each other.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;

public final class FaultCodeTileOwnerMembersInjector {
  public static void injectSettings(FaultCodeTileOwner instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectFaultCodeMaps(FaultCodeTileOwner instance, FaultCodeMaps faultCodeMaps) {
    instance.faultCodeMaps = faultCodeMaps;
  }
}

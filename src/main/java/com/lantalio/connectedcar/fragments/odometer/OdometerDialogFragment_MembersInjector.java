/*
 * Gives OdometerDialogFragment its event bus, trip repository and unit converter. Each static
 * method writes one field of the given instance directly, so injection must run before the
 * fragment reads any of them.
 */
package com.lantalio.connectedcar.fragments.odometer;

import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.units.UnitConverter;
import org.greenrobot.eventbus.EventBus;

public final class OdometerDialogFragment_MembersInjector {

  public static void injectEventBus(OdometerDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTripRepository(OdometerDialogFragment instance, TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  public static void injectOdometerConverter(OdometerDialogFragment instance, UnitConverter odometerConverter) {
    instance.odometerConverter = odometerConverter;
  }
}

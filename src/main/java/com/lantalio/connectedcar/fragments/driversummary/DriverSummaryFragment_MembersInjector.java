/*
 * Static setters that write the unit converter and score color helper straight into the fragment's
 * package-visible fields, with no null check. Both must run before the fragment's view is created.
 */
package com.lantalio.connectedcar.fragments.driversummary;

import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

public final class DriverSummaryFragment_MembersInjector {
  public static void injectUnitConverter(DriverSummaryFragment instance, UnitConverter unitConverter) {
    instance.unitConverter = unitConverter;
  }

  public static void injectScoreColorHelper(DriverSummaryFragment instance,
      ScoreStatisticBinder scoreColorHelper) {
    instance.scoreColorHelper = scoreColorHelper;
  }
}

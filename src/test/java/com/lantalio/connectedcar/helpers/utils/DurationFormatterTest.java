/*
 * Checks that the formatter from DurationFormatter.getFormatter prints a period as hours and
 * minutes with the app's short plural unit names. It must leave out seconds and zero parts, and
 * keep more than 24 hours as hours.
 */
package com.lantalio.connectedcar.helpers.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import nl.anwb.android.connectedcar.R;

import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DurationFormatterTest {

   @Test
   public void printsHoursAndMinutesLeavingOutZeroPartsAndSeconds() {
      Resources resources = RuntimeEnvironment.getApplication().getResources();
      PeriodFormatter formatter = DurationFormatter.getFormatter(resources);
      // Unit words come from the resources, so the expected strings hold in any locale; quantity 1
      // picks the singular form and 2 the plural.
      String hour = resources.getQuantityString(R.plurals.units_hours_short, 1);
      String hours = resources.getQuantityString(R.plurals.units_hours_short, 2);
      String minutes = resources.getQuantityString(R.plurals.units_minutes_short, 2);

      // 65 * 60 + 30 = 3930 s becomes 1 hour 5 minutes 30 seconds, and the 30 seconds are dropped.
      assertEquals("1 " + hour + " 5 " + minutes, formatter.print(Duration.standardSeconds(65 * 60 + 30).toPeriod()));
      // With zero hours, the hour part is left out entirely.
      assertEquals("5 " + minutes, formatter.print(Duration.standardMinutes(5).toPeriod()));
      // Hours do not roll over into days.
      assertEquals("26 " + hours, formatter.print(Duration.standardHours(26).toPeriod()));
   }
}

/*
 * Formats times as localized strings. formatLastUpdated measures the time from a timestamp to now
 * in the default zone and picks a phrase by how recent it is. formatDuration writes a duration as
 * hours and minutes with plural-aware unit labels.
 */
package com.lantalio.connectedcar.helpers.ui;

import android.content.res.Resources;

import com.lantalio.connectedcar.core.AppConstants;

import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

import nl.anwb.android.connectedcar.R;

public final class TimeFormatHelper {

    public static String formatLastUpdated(Resources resources, org.joda.time.DateTime lastScoreCalculated) {
        org.joda.time.DateTime now = org.joda.time.DateTime.now(DateTimeZone.getDefault());
        // Both times are in the default zone, so the calendar-day comparison for yesterday uses
        // the local date.
        org.joda.time.DateTime lastScoreCalculatedZoned = lastScoreCalculated.withZone(DateTimeZone.getDefault());
        Duration duration = new Duration(lastScoreCalculatedZoned, now);
        boolean isWithin24Hours = duration.getStandardHours() < 24;
        // Standard minutes are truncated, so 2 min 59 s counts as just now and 3 minutes does not.
        boolean isJustNow = duration.getStandardHours() == 0 && duration.getStandardMinutes() < 3;
        boolean isMinsOnly = duration.getStandardHours() == 0;
        boolean isYesterday = now.toLocalDate().minusDays(1).equals(lastScoreCalculatedZoned.toLocalDate());
        // Order matters here. isJustNow implies isMinsOnly, which implies isWithin24Hours, so the
        // narrowest case is tested first.
        if (isJustNow) {
            return resources.getString(R.string.last_updated_just_now);
        } else if (isMinsOnly) {
            // Hours are 0 here, so the minute count is under 60.
            return resources.getString(R.string.last_updated_mins_ago, duration.getStandardMinutes());
        } else if (isWithin24Hours) {
            // For example, 135 minutes gives 2 hours and 135 % 60 = 15 minutes.
            return resources.getString(R.string.last_updated_hours_and_mins_ago,
                    duration.getStandardHours(), duration.getStandardMinutes() % 60);
        } else if (!isYesterday) {
            return AppConstants.shortDateFormat.print(lastScoreCalculatedZoned);
        } else {
            return resources.getString(R.string.last_updated_yesterday);
        }
    }

    public static String formatDuration(Resources resources, Duration duration) {

        // getStandardMinutes() is reduced modulo 60, for example 135 gives 15.
        long mins = duration.getStandardMinutes() % 60;
        // Hours are not wrapped, so 26 hours stays 26.
        long hours = duration.getStandardHours();

        // Both counts are cast to int for plural selection.
        String minutesShortText = resources.getQuantityString(R.plurals.units_minutes_short, (int) mins);
        String hoursShortText = resources.getQuantityString(R.plurals.units_hours_short, (int) hours);

        // With a zero getStandardHours(), only the minutes form is produced.
        if (hours > 0) {
            return resources.getString(R.string.duration_with_hours, hours, hoursShortText, mins, minutesShortText);

        } else {
            return resources.getString(R.string.duration_only_minutes, mins, minutesShortText);
        }
    }
}

package com.lantalio.connectedcar.helpers.ui;

import android.content.res.Resources;

import com.lantalio.connectedcar.core.AppConstants;

import h.b.a.f_2;
import h.b.a.h_2;

import nl.anwb.android.connectedcar.R;

public final class TimeFormatHelper {

    public static String formatLastUpdated(Resources resources, h.b.a.b_2 lastScoreCalculated) {
        h.b.a.b_2 now = h.b.a.b_2.b(f_2.d());
        h.b.a.b_2 lastScoreCalculatedZoned = lastScoreCalculated.a(f_2.d());
        h_2 duration = new h_2(lastScoreCalculatedZoned, now);
        boolean is24Hours = duration.b() < 24;
        boolean isJustNow = duration.b() == 0 && duration.c() < 3;
        boolean isMinsOnly = duration.b() == 0;
        boolean isYesterday = now.l().d(1).equals(lastScoreCalculatedZoned.l());
        // Order matters here. isJustNow implies isMinsOnly, which implies is24Hours, so the
        // narrowest case is tested first.
        if (isJustNow) {
            return resources.getString(R.string.last_updated_just_now);
        } else if (isMinsOnly) {
            return resources.getString(R.string.last_updated_mins_ago, duration.c());
        } else if (is24Hours) {
            return resources.getString(R.string.last_updated_hours_and_mins_ago,
                    duration.b(), duration.c() % 60);
        } else if (!isYesterday) {
            return AppConstants.shortDateFormat.a(lastScoreCalculatedZoned);
        } else {
            return resources.getString(R.string.last_updated_yesterday);
        }
    }

    public static String formatDuration(Resources resources, h_2 duration) {

        // c() is reduced modulo 60, for example 135 gives 15.
        long mins = duration.c() % 60;
        long hours = duration.b();

        // Plural forms use the same counts that are printed. The int casts assume those counts
        // fit.
        String minutesShortText = resources.getQuantityString(R.plurals.units_minutes_short, (int) mins);
        String hoursShortText = resources.getQuantityString(R.plurals.units_hours_short, (int) hours);

        // With a zero b(), only the minutes form is produced.
        if (hours > 0) {
            return resources.getString(R.string.duration_with_hours, hours, hoursShortText, mins, minutesShortText);

        } else {
            return resources.getString(R.string.duration_only_minutes, mins, minutesShortText);
        }
    }
}

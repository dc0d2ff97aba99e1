package com.lantalio.connectedcar.helpers.utils;

import android.content.res.Resources;

import java.util.Calendar;

import nl.anwb.android.connectedcar.R;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Duration texts in hours and minutes, and the date range of the last trip export.
 */
public final class DurationFormatter {

    /**
     * Null until an export sets them.
     */
    private static Calendar exportStart;
    private static Calendar exportEnd;

    /**
     * Prints a period's hours and minutes with the short unit names, e.g. "1 h 5 min"; a zero hour
     * or minute part is left out, and seconds are dropped.
     */
    public static PeriodFormatter getFormatter(Resources resources) {
        return new PeriodFormatterBuilder()
                .appendHours()
                .appendSuffix(" " + resources.getQuantityString(R.plurals.units_hours_short, 1),
                        " " + resources.getQuantityString(R.plurals.units_hours_short, 2))
                .appendSeparator(" ")
                .appendMinutes()
                .appendSuffix(" " + resources.getQuantityString(R.plurals.units_minutes_short, 1),
                        " " + resources.getQuantityString(R.plurals.units_minutes_short, 2))
                .toFormatter();
    }

    /**
     * The start of the last export, or a month ago.
     */
    public static Calendar getDefaultStart() {
        if (exportStart != null) {
            return exportStart;
        }
        final Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        return monthAgo;
    }

    /**
     * The end of the last export, or now.
     */
    public static Calendar getDefaultEnd() {
        return exportEnd != null ? exportEnd : Calendar.getInstance();
    }

    public static void setStart(Calendar start) {
        exportStart = start;
    }

    public static void setEnd(Calendar end) {
        exportEnd = end;
    }
}

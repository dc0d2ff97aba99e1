/*
 * Shared app-wide durations, date and number formatters, input validation patterns and fixed times
 * of day, all held as static final fields.
 */
package com.lantalio.connectedcar.core;

import android.util.Patterns;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.Duration;
import org.joda.time.LocalTime;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AppConstants {

    public static final Duration signOutDelay = Duration.millis(3000L);
    public static final Duration twoSecondDuration = Duration.millis(2000L);

    /**
     * Formats as 24-hour hours:minutes, then a literal " - ", then day/month/four-digit year.
     */
    public static final org.joda.time.format.DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("HH:mm' - 'dd/MM/yyyy");
    public static final org.joda.time.format.DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    public static final org.joda.time.format.DateTimeFormatter monthFormat = DateTimeFormat.forPattern("MMM");
    public static final org.joda.time.format.DateTimeFormatter shortDateFormat = DateTimeFormat.forPattern("dd/MM/yy");
    /**
     * Requires at least one capital letter, at least one digit and eight or more characters, so
     * "Abcdefg1" matches and "abcdefg1" does not.
     */
    public static final Pattern passwordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[0-9]).{8,}$");
    public static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    public static final DecimalFormat shortDecimalFormat = new DecimalFormat("#.#");
    /**
     * Uses Dutch symbols, so 3.456 formats as "3,46", with a comma and at most two decimals.
     */
    public static final DecimalFormat dutchDecimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("nl")));

    static {
        new DecimalFormat("#");
    }

    public static final LocalTime midnight = new LocalTime(0, 0, 0);
    public static final LocalTime noon = new LocalTime(12, 0, 0);
    public static final LocalTime eveningTime = new LocalTime(18, 0, 0);
}

package com.lantalio.connectedcar.core;

import android.util.Patterns;

import h.b.a.g0.a;
import h.b.a.h_2;
import h.b.a.p;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AppConstants {

    public static final h_2 threeSecondDuration = h_2.a(3000L);
    public static final h_2 twoSecondDuration = h_2.a(2000L);

    public static final h.b.a.g0.b_2 dateTimeFormat = a.b("HH:mm' - 'dd/MM/yyyy");
    public static final h.b.a.g0.b_2 timeFormat = a.b("HH:mm");
    public static final h.b.a.g0.b_2 monthFormat = a.b("MMM");
    public static final h.b.a.g0.b_2 shortDateFormat = a.b("dd/MM/yy");
    /**
     * Requires at least one A-Z letter, at least one digit, and 8 or more characters in total.
     * "Password1" matches; "password1" does not.
     */
    public static final Pattern passwordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[0-9]).{8,}$");
    public static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    /**
     * At most one decimal place, using the default locale: 2.0 gives "2", 2.25 gives "2.2".
     */
    public static final DecimalFormat shortDecimalFormat = new DecimalFormat("#.#");
    /**
     * Dutch symbols use a comma as the decimal separator: 3.456 gives "3,46".
     */
    public static final DecimalFormat dutchDecimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("nl")));

    static {
        new DecimalFormat("#");
    }

    public static final p midnight = new p(0, 0, 0);
    public static final p noon = new p(12, 0, 0);
    public static final p eveningTime = new p(18, 0, 0);
}

package com.lantalio.connectedcar.core;

import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shared formatters for values shown to the user.
 */
public final class Formatters {

    /**
     * "HH:mm - dd/MM/yyyy", in the zone of the value passed in.
     */
    public static final InstantFormatter TIMESTAMP = new InstantFormatter(AppConstants.dateTimeFormat);

    private Formatters() {
    }

    public static final class InstantFormatter {
        private final DateTimeFormatter formatter;

        InstantFormatter(DateTimeFormatter formatter) {
            this.formatter = formatter;
        }

        public String format(ReadableInstant instant) {
            return formatter.print(instant);
        }
    }
}

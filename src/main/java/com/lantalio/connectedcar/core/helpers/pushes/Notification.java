package com.lantalio.connectedcar.core.helpers.pushes;

/**
 * A push notification message: a title, a body text and a Type. Type.parse turns a wire string
 * into a constant and maps null or unmatched text to UNKNOWN instead of throwing.
 */
public class Notification {

    protected final String message;
    protected final String title;
    protected final Type type;

    public Notification(String title, String message, Type type) {
        this.message = message;
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        BATTERY_CHARGE,
        BATTERY_REPLACEMENT,
        DTC_OBSERVED,
        TRIP_EXPORT,
        UNKNOWN,
        IMPACT,
        START_WARNING;

        public static Type parse(String text) {
            if (text == null) {
                return UNKNOWN;
            }

            try {
                // valueOf matches the exact constant name and is case sensitive, so "IMPACT"
                // parses to IMPACT but "impact" falls through to UNKNOWN.
                return Type.valueOf(text);
            } catch (Exception ex) {
                return UNKNOWN;
            }
        }
    }
}

/*
 * Sets the timezone that a trip time range recognizer converts trip start and end timestamps into
 * before checking their hours.
 */
package com.lantalio.connectedcar.core.coordinators;

public final class TripTimeRangeRecognizerMembersInjector
{

    public static void injectTimezone( BadgesRecognizer.TripTimeRangeRecognizer instance
            , org.joda.time.DateTimeZone timezone
            )
    {
        instance.timezone = timezone;
    }
}

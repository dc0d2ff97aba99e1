package com.lantalio.connectedcar.core.coordinators;

public final class TripTimeRangeRecognizerMembersInjector
    implements d.b_2<BadgesRecognizer.TripTimeRangeRecognizer>
{

    /**
     * Assigns the field directly; evaluateEventImpl uses it for conversion.
     */
    public static void injectTimezone( BadgesRecognizer.TripTimeRangeRecognizer instance
            , h.b.a.f_2 timezone
            )
    {
        instance.timezone = timezone;
    }
}

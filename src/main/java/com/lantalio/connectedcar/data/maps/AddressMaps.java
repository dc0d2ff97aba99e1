/*
 * Chooses the two labels for a trip. If both addresses carry a suburb or area code, it uses them,
 * preferring the suburb. Otherwise it uses a single time-of-day title, taken from the trip time
 * converted to the configured zone. The three titles and the zone are fixed at construction, so
 * one instance can map any number of trips.
 */
package com.lantalio.connectedcar.data.maps;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.data.models.Address;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractPartial;
import org.joda.time.DateTimeZone;

public class AddressMaps {
    private final String morningTitle;
    private final String afternoonTitle;
    private final String eveningTitle;
    private final DateTimeZone timeZone;

    public AddressMaps(String morningTitle, String afternoonTitle, String eveningTitle, DateTimeZone timeZone) {
        this.morningTitle = morningTitle;
        this.afternoonTitle = afternoonTitle;
        this.eveningTitle = eveningTitle;
        this.timeZone = timeZone;
    }

    /**
     * Example: a start with only a suburb and an end with only an area code give both strings. If
     * the end lacks both, the result is a title with a null end, or two nulls when datetime is
     * null.
     */
    @NonNull
    public MappingResult mapAddresses(Address start, Address end, DateTime datetime) {
        AbstractPartial localDateTime = null;
        if (datetime != null) {
            // The instant is read in UTC and then shifted to timeZone, so only the wall-clock time
            // in that zone is compared below; the date part is dropped.
            localDateTime = new DateTime(datetime, DateTimeZone.UTC).withZone(timeZone).toLocalTime();
        }
        if (
                start != null
                        && end != null
                        && (start.suburb != null || start.areaCode != null)
                        && (end.suburb != null || end.areaCode != null)
        ) {
            return new AddressMaps.MappingResult(
                    start.suburb != null ? start.suburb : start.areaCode,
                    end.suburb != null ? end.suburb : end.areaCode
            );
        } else if (localDateTime == null){
            // Incomplete addresses and no time leave nothing to show, so both fields are null.
            return new AddressMaps.MappingResult(
                    null,
                    null
            );
        } else if (
                localDateTime.isEqual(AppConstants.midnight)
                        || (
                        localDateTime.isAfter(AppConstants.midnight)
                                && localDateTime.isBefore(AppConstants.noon)
                        )
        ) {
            // Times equal to AppConstants.midnight, or strictly between it and noon, get the
            // morning title.
            return new AddressMaps.MappingResult(this.morningTitle, null);
        } else if (
                localDateTime.isBefore(AppConstants.eveningTime)
        ) {
            // Remaining times before eveningTime count as afternoon; all others, including
            // eveningTime itself, fall through to the evening title.
            return new AddressMaps.MappingResult(this.afternoonTitle, null);
        } else {
            return new AddressMaps.MappingResult(this.eveningTitle, null);
        }
    }

    /**
     * Holds the label pair; endAddressData is null whenever a time-of-day title is used.
     */
    public static class MappingResult {
        public final String startAddressData;
        public final String endAddressData;

        public MappingResult(String startAddressData, String endAddressData) {
            this.startAddressData = startAddressData;
            this.endAddressData = endAddressData;
        }
    }
}

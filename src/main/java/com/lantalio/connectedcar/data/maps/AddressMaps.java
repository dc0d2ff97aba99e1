package com.lantalio.connectedcar.data.maps;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.data.models.Address;

import h.b.a.b_2;
import h.b.a.c0.d_2;
import h.b.a.f_2;

public class AddressMaps {
    private final String primaryData;
    private final String secondaryData;
    private final String fallbackData;
    private final f_2 mapping;

    public AddressMaps(String primaryData, String secondaryData, String fallbackData, f_2 mapping) {
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.fallbackData = fallbackData;
        this.mapping = mapping;
    }

    @NonNull
    public MappingResult mapAddresses(Address start, Address end, b_2 datetime) {
        d_2 localDateTime = null;
        if (datetime != null) {
            localDateTime = new b_2(datetime, f_2.b).a(mapping).m();
        }
        // Both ends need a suburb or an area code; the suburb wins when both are present.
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
            return new AddressMaps.MappingResult(
                    null,
                    null
            );
        } else if (
                localDateTime.d(AppConstants.midnight)
                        || (
                        localDateTime.b(AppConstants.midnight)
                                && localDateTime.c(AppConstants.noon)
                        )
        ) {
            // From here on endAddressData is always null.
            return new AddressMaps.MappingResult(this.primaryData, null);
        } else if (
                localDateTime.c(AppConstants.eveningTime)
        ) {
            return new AddressMaps.MappingResult(this.secondaryData, null);
        } else {
            return new AddressMaps.MappingResult(this.fallbackData, null);
        }
    }

    public static class MappingResult {
        public final String startAddressData;
        public final String endAddressData;

        public MappingResult(String startAddressData, String endAddressData) {
            this.startAddressData = startAddressData;
            this.endAddressData = endAddressData;
        }
    }
}

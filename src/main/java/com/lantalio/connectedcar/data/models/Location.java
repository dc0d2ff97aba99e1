/*
 * Stores a geographic fix with accuracy, validity and timestamps. One parseDto overload reads a
 * device-location DTO, converting its numeric accuracy and validity to strings. The other reads a
 * general location DTO and copies its strings unchanged. Both overloads return null when either
 * coordinate is missing.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoDeviceLocation;
import com.lantalio.connectedcar.api.models.dto.DtoLocation;

import java.util.Date;

@Table(name = "locations")
public class Location extends Model {

    @Column(name = "latitude")
    @Nullable
    public Double latitude;

    @Column(name = "longitude")
    @Nullable
    public Double longitude;

    @Column(name = "accuracy")
    @Nullable
    public String accuracy;

    @Column(name = "validity")
    @Nullable
    public String validity;

    @Column(name = "locationTimestamp")
    @Nullable
    public Date locationTimestamp;

    @Column(name = "reportedTimestamp")
    @Nullable
    public Date reportedTimestamp;

    @Nullable
    public static Location parseDto(DtoDeviceLocation dto) {
        // Exactly 0.0/0.0 is treated as no fix and rejected; a single zero coordinate is kept, so
        // latitude 0.0 with longitude 12.5 is stored.
        if (dto == null || dto.latitude == null || dto.longitude == null || (dto.latitude == 0.0 && dto.longitude == 0.0)) {
            return null;
        }

        Location result = new Location();

        result.latitude = dto.latitude;
        result.longitude = dto.longitude;

        if (dto.accuracy != null)
            result.accuracy = Integer.toString(dto.accuracy);

        if (dto.validity != null)
            result.validity = Double.toString(dto.validity);

        result.locationTimestamp = dto.locationTimestamp;
        result.reportedTimestamp = dto.reportedTimestamp;

        return result;
    }

    @Nullable
    public static Location parseDto(DtoLocation dto) {
        // Unlike the device overload, this one does not reject 0.0/0.0 and leaves both timestamps
        // null.
        if (dto == null || dto.latitude == null || dto.longitude == null) {
            return null;
        }

        Location result = new Location();

        result.latitude = dto.latitude;
        result.longitude = dto.longitude;

        result.accuracy = dto.accuracy;
        result.validity = dto.validity;

        return result;
    }
}

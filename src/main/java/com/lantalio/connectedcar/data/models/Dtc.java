/*
 * Stores a diagnostic trouble code reported for a vehicle, linked to its Vehicle row with
 * cascading update and delete. parseDto turns an API DtoDtc into an unsaved Dtc. It rejects
 * entries with a missing or empty code, entries that are not currently active, and faults whose
 * type is not "confirmed". Rejected entries come back as null, and saving accepted ones is left to
 * the caller.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoDtc;

import java.util.Date;

@Table(name = "dtc")
public class Dtc extends Model {

    public static final String TYPE_EMPTY = "DTC_EMPTY";

    public static final String TYPE_WARNINGLIGHTS = "DTC_WARNINGLIGHTS";
    /**
     * Compared with equals against the DTO value, so matching is case sensitive and a null fault
     * type is rejected.
     */
    private static final String CONFIRMED_FAULT_TYPE = "confirmed";

    @Column(name = "code")
    @Nullable
    public String code;

    @Column(name = "classDescription")
    @Nullable
    public String classDescription;

    @Column(name = "description")
    @Nullable
    public String description;

    @Column(name = "extendedDescription")
    @Nullable
    public String extendedDescription;

    @Column(name = "recommendationDescription")
    @Nullable
    public String recommendationDescription;

    @Column(name = "reportedTimestamp")
    @Nullable
    public Date reportedTimestamp;

    @Column(name = "recommendationCode")
    @Nullable
    public String recommendationCode;

    /**
     * With cascade, deleting or re-keying the referenced Vehicle row deletes or updates its
     * trouble-code rows as well.
     */
    @Column(name = "vehicle", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Vehicle vehicle;

    @Nullable
    public static Dtc parseDto(DtoDtc dto, Vehicle vehicle) {
        if (dto == null || dto.code == null || dto.code.isEmpty()) {
            return null;
        }

        // isCurrent is a Boolean, so null counts the same as false.
        if (dto.isCurrent == null || !dto.isCurrent) {
            return null;
        }

        if (!CONFIRMED_FAULT_TYPE.equals(dto.faultType)) {
            return null;
        }

        Dtc result = new Dtc();
        result.vehicle = vehicle;
        result.code = dto.code;
        result.classDescription = dto.classDescription;
        result.description = dto.description;
        result.extendedDescription = dto.extendedDescription;
        // The DTO field is named recommendDescription, while the entity field is
        // recommendationDescription.
        result.recommendationDescription = dto.recommendDescription;
        result.reportedTimestamp = dto.reportedTimestamp;
        result.recommendationCode = dto.recommendationCode;
        return result;
    }
}

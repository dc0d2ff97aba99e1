/*
 * Persists harsh braking and harsh acceleration events as rows in "tripsEvents", linked to a trip
 * through a plain tripId string column. parseDto maps a DtoEvent, with the trip id supplied by the
 * caller, and Type.forType converts the server's event text. getNullEventForTrip builds a
 * placeholder holding only a trip id, which isNullEvent recognises. The selected flag has no
 * @Column, so it lives only on the instance and is not stored.
 */
package com.lantalio.connectedcar.data.models;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoEvent;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

@Table(name = "tripsEvents")
public class TripEvent extends Model implements Cloneable {

    public static final String COLUMN_NAME_TRIP_ID = "tripId";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    /**
     * Where-clause fragment with one placeholder, to be bound to a trip id when selecting a trip's
     * events.
     */
    public static final String COLUMN_QUERY_TRIP_ID = COLUMN_NAME_TRIP_ID + " = ?";

    @Column(name = COLUMN_NAME_TRIP_ID)
    @Nullable
    public String tripId;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    @Nullable
    public Date timestamp;

    @Column(name = "location", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Location location;

    @Column(name = "type")
    @Nullable
    public Type type;

    private boolean selected;

    /**
     * The placeholder keeps its trip id, so it can stand for "no events" for that trip;
     * isNullEvent returns true for it.
     */
    public static TripEvent getNullEventForTrip(final String tripId) {
        TripEvent tripEvent = new TripEvent();
        tripEvent.tripId = tripId;
        tripEvent.timestamp = null;
        tripEvent.location = null;
        tripEvent.type = null;

        return tripEvent;
    }

    /**
     * dtoEvent must not be null, since its fields are read directly. An unrecognised event text
     * leaves type null.
     */
    public static TripEvent parseDto(final DtoEvent dtoEvent, final String tripId) {
        TripEvent tripEvent = new TripEvent();
        tripEvent.tripId = tripId;
        tripEvent.timestamp = dtoEvent.reportedTimestamp;
        tripEvent.location = Location.parseDto(dtoEvent.location);
        tripEvent.type = Type.forType(dtoEvent.type);

        return tripEvent;
    }

    public boolean isNullEvent() {
        // tripId is not checked, so any event whose timestamp, location and type are all null
        // counts as a null event.
        return location == null && timestamp == null && type == null;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns false without saving the event when the location save returns -1. The event's own
     * save result is not checked, so true means only that the location did not fail.
     */
    public boolean saveWithChildren() {
        boolean failed = false;

        if (location != null) {
            failed = location.save() == -1;
        }

        if (failed) {
            return false;
        }

        save();

        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public enum Type {
        HARSH_BRAKING("Hard Braking"),
        HARSH_ACCELERATING("Hard Acceleration");

        private final String typeString;

        Type(final String typeString) {
            this.typeString = typeString;
        }

        /**
         * Matching is exact and case-sensitive: "Hard Braking" gives HARSH_BRAKING, "hard braking"
         * gives null, and null or empty text gives null.
         */
        public static Type forType(final String type) {
            if (TextUtils.isEmpty(type)) {
                return null;
            }

            if (type.equals(HARSH_BRAKING.typeString)) {
                return HARSH_BRAKING;
            }

            if (type.equals(HARSH_ACCELERATING.typeString)) {
                return HARSH_ACCELERATING;
            }

            return null;
        }

        @DrawableRes
        public int getIconResId() {
            // Every constant other than HARSH_BRAKING falls to the acceleration drawable, in this
            // method and in the three below; a new constant needs its own branch in each.
            return this == TripEvent.Type.HARSH_BRAKING ? R.drawable.icon_events_harshbraking_rest : R.drawable.icon_events_harshacceleration_rest;
        }

        @DrawableRes
        public int getMapIconResId() {
            return this == TripEvent.Type.HARSH_BRAKING ? R.drawable.map_pin_events_harshbraking_collapsed : R.drawable.map_pin_events_harshacceleration_collapsed;
        }

        @DrawableRes
        public int getMapIconSelectedResId() {
            return this == TripEvent.Type.HARSH_BRAKING ? R.drawable.map_pin_events_harshbraking_expanded : R.drawable.map_pin_events_harshacceleration_expanded;
        }

        @DrawableRes
        public int getSelectedIconResId() {
            return this == TripEvent.Type.HARSH_BRAKING ? R.drawable.icon_events_harshbraking_selected : R.drawable.icon_events_harshacceleration_selected;
        }

        /**
         * Returns the server text that forType matches against.
         */
        public String getTypeDescription() {
            return typeString;
        }

        @StringRes
        public int getTypeTitleResId() {
            return this == Type.HARSH_BRAKING ? R.string.trip_events_harsh_braking_title : R.string.trip_events_harsh_accelerating_title;
        }
    }
}

/*
 * One latitude and longitude point of a trip, with an integer type. The tripId column cascades, so
 * updating or deleting the trip row updates or deletes its coordinates.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="coordinates")
public class Coordinate extends Model {

    @Nullable
    @Column(name = "latitude")
    public Double latitude;
    @Nullable
    @Column(name = "longitude")
    public Double longitude;
    @Nullable
    @Column(name = "type")
    public int type;

    @Column(name = "tripId",  onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Trip trip;

}

package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.data.types.PlaceCategory;

/**
 * A saved home, work or other place. type holds the PlaceCategory code.
 */
@Table(name = "favouriteLocations")
public class FavouriteLocation extends Model {

    @Column(name = "latitude")
    public double latitude;

    @Column(name = "longitude")
    public double longitude;

    @Column(name = "placeName")
    public String placeName;

    @Column(name = "type")
    public int type;

    /**
     * An unknown code gives PlaceCategory.UNKNOWN.
     */
    public PlaceCategory getLocationType() {
        return PlaceCategory.fromCode(type);
    }
}

/*
 * Stores one leaderboard row, tagged with the time filter and vehicle filter it was fetched under,
 * both stored as enum ordinals. LeaderboardVehicleFilterType.parse turns a stored ordinal back
 * into its constant.
 */
package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoLeaderboardDriverItem;

@Table(name = "leaderboardItem")
public class LeaderboardItem extends Model implements Cloneable {

    @Column(name = "time_type")
    public int timeType;

    @Column(name = "distance")
    public Double distance;

    @Column(name = "driverId")
    public String driverId;

    @Column(name = "ecoScore")
    public Integer ecoScore;

    @Column(name = "name")
    public String name;

    @Column(name = "ranking")
    public int ranking;

    @Column(name = "vehicle_type")
    public int vehicleType;

    public static LeaderboardItem parseDto(LeaderboardTimeFilterType timeFilter, LeaderboardVehicleFilterType vehicleFilter, DtoLeaderboardDriverItem dtoLeaderboardEntry) {
        LeaderboardItem entry = new LeaderboardItem();
        // Ordinals depend on the order in which constants are declared, so reordering either enum
        // changes the meaning of rows already stored.
        entry.timeType = timeFilter.ordinal();
        entry.vehicleType = vehicleFilter.ordinal();
        // distance must be non-null in the DTO, since doubleValue is called on it without a check.
        entry.distance = dtoLeaderboardEntry.distance.doubleValue();
        entry.driverId = dtoLeaderboardEntry.driverId;

        Float ecoScore = dtoLeaderboardEntry.ecoScore;

        if (ecoScore != null) {
            // Math.round on a Float returns an int, so 72.5 gives 73 and 72.4 gives 72. A null
            // score leaves ecoScore null.
            entry.ecoScore = Math.round(ecoScore);
        }

        entry.name = dtoLeaderboardEntry.vehicleName;
        entry.ranking = dtoLeaderboardEntry.ranking;
        return entry;
    }
}

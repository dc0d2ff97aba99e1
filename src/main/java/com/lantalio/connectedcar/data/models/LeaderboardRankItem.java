package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.concurrent.TimeUnit;

/**
 * The user's rank for one time and vehicle filter, and how it moved the last time it changed.
 * timestamp is when that change was seen; the movement is shown for one day after it.
 */
@Table(name = "leaderboardRankItem")
public class LeaderboardRankItem extends Model {

    public enum Direction {
        UP,
        DOWN,
        STATIC
    }

    private static final long RANK_DATA_VALIDITY = TimeUnit.DAYS.toMillis(1);

    @Column(name = "time_type")
    public int timeType;

    @Column(name = "vehicle_type")
    public int vehicleType;

    @Column(name = "ranking")
    public int ranking;

    @Column(name = "timestamp")
    public long timestamp;

    @Column(name = "movementAmount")
    public int movementAmount;

    /**
     * The name of a Direction constant.
     */
    @Column(name = "movementDirection")
    public String movementDirection;

    public LeaderboardRankItem() {
        super();
    }

    /**
     * movementDirection is a Direction ordinal.
     */
    public LeaderboardRankItem(LeaderboardTimeFilterType timeType, LeaderboardVehicleFilterType vehicleType,
                               Integer ranking, long timestamp, int movementAmount, int movementDirection) {
        super();
        this.timeType = timeType.ordinal();
        this.vehicleType = vehicleType.ordinal();
        this.ranking = ranking;
        this.timestamp = timestamp;
        this.movementAmount = movementAmount;
        this.movementDirection = Direction.values()[movementDirection].name();
    }

    public boolean hasRankDataExpired() {
        return System.currentTimeMillis() - timestamp > RANK_DATA_VALIDITY;
    }
}

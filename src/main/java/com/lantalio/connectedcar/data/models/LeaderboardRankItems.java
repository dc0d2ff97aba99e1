package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * All stored rank items. A filter pair may have several rows, one per rank change; the newest one
 * counts.
 */
public class LeaderboardRankItems {
    private final List<LeaderboardRankItem> items;

    public LeaderboardRankItems(@Nullable List<LeaderboardRankItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Nullable
    public LeaderboardRankItem getRankingItem(LeaderboardVehicleFilterType vehicleType, LeaderboardTimeFilterType timeType) {
        LeaderboardRankItem newest = null;
        for (LeaderboardRankItem item : items) {
            if (item.vehicleType == vehicleType.ordinal() && item.timeType == timeType.ordinal()
                    && (newest == null || item.timestamp >= newest.timestamp)) {
                newest = item;
            }
        }
        return newest;
    }
}

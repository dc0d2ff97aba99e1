/*
 * Holds one driver's statistics parsed from the server: identifying fields, histograms keyed by
 * TimePeriod, and a monthly list kept in server order. Both collections start empty and parseDto
 * only adds to them, so they are never null.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.dto.DtoDateHistogram;
import com.lantalio.connectedcar.api.models.dto.DtoDriverStats;
import com.lantalio.connectedcar.fragments.ecoscore.TimePeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverStatsForScore {
    @Nullable
    public String driverId;
    @Nullable
    public String channelId;
    @Nullable
    public String make;
    @Nullable
    public String model;
    public Map<TimePeriod, DateHistogram> overTime = new HashMap<>();
    public List<DateHistogram> perMonth = new ArrayList<>();

    public static DriverStatsForScore parseDto(DtoDriverStats from) {
        DriverStatsForScore to = new DriverStatsForScore();
        // A null DTO gives an instance with null identifiers and empty collections.
        if (from == null) {
            return to;
        }
        to.channelId = from.channelId;
        to.driverId = from.driverId;
        to.make = from.make;
        to.model = from.model;
        if (from.stats != null) {
            if (from.stats.overTime != null) {
                for (DtoDateHistogram dtoDateHistogram: from.stats.overTime) {
                    // TimePeriod.fromKey maps each histogram's period string to its key; when two
                    // histograms share a key, only the later one remains.
                    to.overTime.put(
                            TimePeriod.fromKey(dtoDateHistogram.period),
                            DateHistogram.parseDto(dtoDateHistogram)
                    );
                }
            }
            if (from.stats.perMonth != null) {
                for (DtoDateHistogram dtoDateHistogram: from.stats.perMonth) {
                    to.perMonth.add(DateHistogram.parseDto(dtoDateHistogram));
                }
            }
        }
        return to;
    }
}

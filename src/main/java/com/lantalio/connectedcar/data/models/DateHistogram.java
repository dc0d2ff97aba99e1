/*
 * Unpersisted stats for one period, filled from a server histogram. convertToScore turns its five
 * scores into a Score with whole numbers and drops any outside 0 to 100.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.dto.DtoDateHistogram;

public class DateHistogram {

    @Nullable
    public String period;
    @Nullable
    public int distance;
    @Nullable
    public int drivingTime;
    @Nullable
    public Double fuelConsumption;
    @Nullable
    public Double idlingScore;
    @Nullable
    public Double speedScore;
    @Nullable
    public Double decelerationScore;
    @Nullable
    public Double accelerationScore;
    @Nullable
    public Double ecoScore;
    @Nullable
    public int tripsCount;

    public static DateHistogram parseDto(DtoDateHistogram from) {
        DateHistogram to = new DateHistogram();
        // A null DTO yields null Doubles and zero counts; null stats keep only the period.
        if (from == null) {
            return to;
        }

        to.period = from.period;
        if (from.stats != null) {
            // These three totals are truncated by intValue, so 12.9 becomes 12. When stats is
            // present they must be non-null.
            to.distance = from.stats.distance.intValue();
            to.drivingTime = from.stats.drivingTime.intValue();
            to.fuelConsumption = from.stats.fuelConsumption;
            to.idlingScore = from.stats.idlingScore;
            to.speedScore = from.stats.speedScore;
            to.decelerationScore = from.stats.decelerationScore;
            to.accelerationScore = from.stats.accelerationScore;
            to.ecoScore = from.stats.ecoScore;
            to.tripsCount = from.stats.tripsCount.intValue();
        }

        return to;
    }

    @Nullable
    private Integer validateScore(@Nullable Double value) {
        // Example: 49.5 rounds to 50 and 100.4 to 100, while 100.6 or -1 gives null.
        if (value == null || value < 0 || value > 100) {
            return null;
        }
        return (int)Math.round(value);
    }
    public Score convertToScore() {
        Score score = new Score();
        // speedScore feeds speedingScore and decelerationScore feeds brakingScore.
        score.accelerationScore  = validateScore(accelerationScore);
        score.speedingScore = validateScore(speedScore);
        score.brakingScore = validateScore(decelerationScore);
        score.idlingScore = validateScore(idlingScore);
        score.totalEcoScore = validateScore(ecoScore);
        return score;
    }
}

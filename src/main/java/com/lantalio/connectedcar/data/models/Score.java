/*
 * Stores one set of driving scores (idling, speeding, braking, acceleration and total eco), each
 * expected to lie in 0..100. parseDto converts a DtoScore into an unsaved Score, narrowing the
 * component values with intValue and rounding the total. isValid checks that every component is
 * present and in range.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoScore;

@Table(name="scores")
public class Score extends Model {

    @Column(name="idlingScore")
    @Nullable
    public Integer idlingScore;

    @Column(name="speedingScore")
    @Nullable
    public Integer speedingScore;

    @Column(name="brakingScore")
    @Nullable
    public Integer brakingScore;

    @Column(name="accelerationScore")
    @Nullable
    public Integer accelerationScore;

    @Column(name="totalEcoScore")
    @Nullable
    public Integer totalEcoScore;

    @Nullable
    public static Score parseDto(DtoScore dto) {
        if (dto == null) {
            return null;
        }

        Score result = new Score();
        // intValue narrows the DTO value, so for a fractional type the fraction is dropped rather
        // than rounded, unlike the total below.
        result.idlingScore = dto.idlingScore == null ? null : dto.idlingScore.intValue();
        result.speedingScore = dto.speedingScore == null ? null : dto.speedingScore.intValue();
        result.brakingScore = dto.brakingScore == null ? null : dto.brakingScore.intValue();
        result.accelerationScore = dto.accelerationScore == null ? null : dto.accelerationScore.intValue();
        result.totalEcoScore = dto.totalEcoScore == null ? null : (int)Math.round(dto.totalEcoScore);

        // Only the total is range-checked here; out-of-range components are kept, and isValid
        // catches them. For example, a total of 100.4 rounds to 100 and is kept, while 100.6
        // rounds to 101 and is cleared.
        if (result.totalEcoScore != null && (result.totalEcoScore < 0 || result.totalEcoScore > 100)) {
            result.totalEcoScore = null; // Out of range
        }

        return result;
    }

    // Valid only when all components are within 0..100
    public boolean isValid() {
        // Any null component gives false, so a Score whose total parseDto cleared is never valid.
        // The && chain stops checking once one test fails.
        boolean valid = true;
        valid = valid && idlingScore != null && 0 <= idlingScore && idlingScore <= 100;
        valid = valid && speedingScore != null && 0 <= speedingScore && speedingScore <= 100;
        valid = valid && brakingScore != null && 0 <= brakingScore && brakingScore <= 100;
        valid = valid && accelerationScore != null && 0 <= accelerationScore && accelerationScore <= 100;
        valid = valid && totalEcoScore != null && 0 <= totalEcoScore && totalEcoScore <= 100;
        return valid;
    }

}

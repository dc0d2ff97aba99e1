/*
 * Binds driving scores onto StatisticView widgets and tints each one by score band, using three
 * colors loaded in the constructor. Most bind methods take a Score, show N/A when it is null, and
 * otherwise pass one of its fields to setStatistic, which draws a null field as 0. bindRawScore
 * and the Integer overload of bindAccelerationScore show N/A for values outside 0 to 100, and the
 * Integer overload draws directly without setStatistic. Overloads without an animated flag do not
 * animate, while bindRawScore always animates.
 */
package com.lantalio.connectedcar.helpers.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class ScoreStatisticBinder {

    private final int colorHigh;
    private final int colorMedium;
    private final int colorLow;

    /**
     * Bands are up to 33 low, 34 to 66 medium, and above 66 high, so 33 is low, 34 is medium and
     * 67 is high; a null score throws on unboxing.
     */
    public int colorForScore(Integer score) {
        if (score <= 33) {
            return colorLow;
        } else if (score <= 66) {
            return colorMedium;
        }

        return colorHigh;
    }

    private void setStatistic(@NonNull StatisticView statisticView, Integer score, boolean animated) {

        // A null score is drawn as 0, not N/A, unlike bindAccelerationScore with an Integer.
        if (score == null) {
            score = 0;
        }

        // Clearing N/A first undoes any N/A state left on the same view by an earlier bind.
        statisticView.setShowsNa(false);
        statisticView.animateTintColor(colorForScore(score), animated);
        // The Score-based binders do no range check, so a field of 120 is drawn as 120 in the high
        // color.
        statisticView.animateValue((float) score, animated);
    }

    public ScoreStatisticBinder(Context context) {
        // Colors are resolved once here, so the binder keeps the colors of the context it was
        // built with.
        colorLow = ContextCompat.getColor(context, R.color.colorScoreLow);
        colorMedium = ContextCompat.getColor(context, R.color.colorScoreMedium);
        colorHigh = ContextCompat.getColor(context, R.color.colorScoreHigh);
    }

    public void bindRawScore(@NonNull StatisticView statisticView, int score) {
        // For example, -1 and 101 show N/A, while 50 is drawn, animated, in the medium color.
        if (score >= 0 && score <= 100) {
            setStatistic(statisticView, score, true);
        } else {
            statisticView.setShowsNa(true);
        }
    }

    public void bindAccelerationScore(@NonNull StatisticView statisticView, Score score) {
        bindAccelerationScore(statisticView, score, false);
    }

    public void bindAccelerationScore(@NonNull StatisticView statisticView, Score score, boolean animated) {
        if (score == null) {
            statisticView.setShowsNa(true);
        } else {
            setStatistic(statisticView, score.accelerationScore, animated);
        }
    }

    public void bindAccelerationScore(@NonNull StatisticView statisticView, Integer scoreValue, boolean animated) {
        // Null is tested first so that the range comparisons never unbox null.
        if (scoreValue == null || scoreValue < 0 || scoreValue > 100) {
            statisticView.setShowsNa(true);
        } else {
            statisticView.setShowsNa(false);
            statisticView.animateTintColor(colorForScore(scoreValue), animated);
            statisticView.animateValue((float) scoreValue, animated);
        }
    }

    public void bindBrakingScore(@NonNull StatisticView statisticView, Score score) {
        bindBrakingScore(statisticView, score, false);
    }

    public void bindBrakingScore(@NonNull StatisticView statisticView, Score score, boolean animated) {
        if (score == null) {
            statisticView.setShowsNa(true);
        } else {
            setStatistic(statisticView, score.brakingScore, animated);
        }
    }

    public void bindTotalEcoScore(@NonNull StatisticView statisticView, Score score, boolean animated) {
        // Only the total eco score also requires isValid(); the other Score binders skip that
        // check.
        if (score == null || !score.isValid()) {
            statisticView.setShowsNa(true);
        } else {
            setStatistic(statisticView, score.totalEcoScore, animated);
        }
    }

    public void bindIdlingScore(@NonNull StatisticView statisticView, Score score) {
        // Delegates with animated set to false, as the other two-argument overloads do.
        bindIdlingScore(statisticView, score, false);
    }

    public void bindIdlingScore(@NonNull StatisticView statisticView, Score score, boolean animated) {
        if (score == null) {
            statisticView.setShowsNa(true);
        } else {
            setStatistic(statisticView, score.idlingScore, animated);
        }
    }

    public void bindSpeedingScore(@NonNull StatisticView statisticView, Score score) {
        bindSpeedingScore(statisticView, score, false);
    }

    public void bindSpeedingScore(@NonNull StatisticView statisticView, Score score, boolean animated) {
        if (score == null) {
            statisticView.setShowsNa(true);
        } else {
            setStatistic(statisticView, score.speedingScore, animated);
        }
    }
}

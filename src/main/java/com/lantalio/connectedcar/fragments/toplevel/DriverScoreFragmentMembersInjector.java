/*
 * Static setters that assign a work executor, an analytics tracker, a trip repository, a score
 * summary query, a statistic binder, a snackbar owner and an event bus to fields of a
 * DriverScoreFragment. Each writes one field and checks nothing, so the order of calls does not
 * matter, a null argument leaves that field null, and a repeat call replaces the value.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.greenrobot.eventbus.EventBus;

public final class DriverScoreFragmentMembersInjector {

    /**
     * The executor is only stored; no work is submitted here.
     */
    public static void injectWorkExecutor(DriverScoreFragment fragment, WorkExecutor workExecutor) {
        fragment.workExecutor = workExecutor;
    }

    public static void injectAnalyticsTracker(DriverScoreFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The parameter is named scoreRepository, but it is a TripRepository stored in the
     * scoreRepository field.
     */
    public static void injectScoreRepository(DriverScoreFragment fragment, TripRepository scoreRepository) {
        fragment.scoreRepository = scoreRepository;
    }

    /**
     * The ScoreSummaryQuery is kept under the shorter field name scoreQuery.
     */
    public static void injectScoreQuery(DriverScoreFragment fragment, ScoreSummaryQuery scoreSummaryQuery) {
        fragment.scoreQuery = scoreSummaryQuery;
    }

    /**
     * The binder is stored as statisticViewBinder, and the method name follows that field, not the
     * type.
     */
    public static void injectStatisticViewBinder(DriverScoreFragment fragment, ScoreStatisticBinder scoreStatisticBinder) {
        fragment.statisticViewBinder = scoreStatisticBinder;
    }

    public static void injectSnackbarOwner(DriverScoreFragment fragment, SnackbarOwner snackbarOwner) {
        fragment.snackbarOwner = snackbarOwner;
    }

    /**
     * Assigns the bus only; the fragment is not subscribed here.
     */
    public static void injectEventBus(DriverScoreFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }
}

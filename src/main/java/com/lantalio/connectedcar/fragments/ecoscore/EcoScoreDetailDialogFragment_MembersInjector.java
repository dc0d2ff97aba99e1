package com.lantalio.connectedcar.fragments.ecoscore;

import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;

import injection.Injector;

public final class EcoScoreDetailDialogFragment_MembersInjector implements Injector<EcoScoreDetailDialogFragment> {
    /**
     * Sets the query that onViewCreated uses to fetch the score summary.
     */
    public static void injectScoreQuery(EcoScoreDetailDialogFragment instance, ScoreSummaryQuery scoreQuery) {
        instance.scoreQuery = scoreQuery;
    }
}

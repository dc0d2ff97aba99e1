/*
 * Writes the given ScoreSummaryQuery straight into the dialog fragment's scoreQuery field, which
 * therefore has to be visible within the package.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;

public final class EcoScoreDetailDialogFragment_MembersInjector {
    public static void injectScoreQuery(EcoScoreDetailDialogFragment instance, ScoreSummaryQuery scoreQuery) {
        instance.scoreQuery = scoreQuery;
    }
}

/*
 * Writes the given ScoreStatisticBinder into the page's detailHelper field, which therefore has to
 * be visible within the package.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

public final class EcoScoreStatisticDetailPage_MembersInjector {
    public static void injectDetailHelper(EcoScoreStatisticDetailPage instance, ScoreStatisticBinder detailHelper) {
        instance.detailHelper = detailHelper;
    }
}

package com.lantalio.connectedcar.fragments.ecoscore;

import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

import injection.Injector;

public final class EcoScoreStatisticDetailPage_MembersInjector implements Injector<EcoScoreStatisticDetailPage> {
    /**
     * Assigns the injected ScoreStatisticBinder to the page's detailHelper.
     */
    public static void injectDetailHelper(EcoScoreStatisticDetailPage instance, ScoreStatisticBinder detailHelper) {
        instance.detailHelper = detailHelper;
    }
}

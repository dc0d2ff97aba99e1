/*
 * Binds the page's description text and statistic view by id in the given layout, and clears both
 * on unbind. Each lookup throws if its id is missing or has the wrong type. The fragment keeps
 * this object as its Unbinder and calls unbind from onDestroyView. A second unbind throws because
 * target is already null.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class EcoScoreStatisticDetailPage_ViewBinding implements Unbinder {
    private EcoScoreStatisticDetailPage target;

    @UiThread
    public EcoScoreStatisticDetailPage_ViewBinding(EcoScoreStatisticDetailPage target, View source) {
        this.target = target;

        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.eco_score_statistic_detail_description, "field 'descriptionText'", TextView.class);
        target.statisticView   = Utils.findRequiredViewAsType(source, R.id.eco_score_statistic_detail_view, "field 'statisticView'", StatisticView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoScoreStatisticDetailPage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionText = null;
        target.statisticView   = null;
    }


}

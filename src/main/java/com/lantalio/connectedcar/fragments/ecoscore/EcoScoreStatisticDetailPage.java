/*
 * Shows the description text for one statistic type as a page of the pager. The type can arrive
 * before or after the view exists: setPageType stores it and shows it only once viewCreated is
 * true, and onViewCreated shows whatever type was stored earlier. onDestroyView clears the flag
 * and unbinds the views, so later calls to setPageType only store the type until the view is
 * created again.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class EcoScoreStatisticDetailPage extends Fragment {
    /**
     * MAX has no case in showDescription, so showing a page of that type throws
     * IllegalArgumentException.
     */
    public enum PageType {
        OVERALL,
        SPEEDING,
        ACCELERATION,
        BRAKING,
        IDLING,

        MAX
    }

    // Statistic detail view
    @BindView(R.id.eco_score_statistic_detail_description) protected TextView            descriptionText;
    @BindView(R.id.eco_score_statistic_detail_view)        protected StatisticView       statisticView;

    /**
     * Set through the application component in the constructor.
     */
    protected ScoreStatisticBinder detailHelper;

    /**
     * Stays null until setPageType is called. While it is null, showDescription does nothing.
     */
    @Nullable
    private PageType pageType;
    /**
     * True only between onViewCreated and onDestroyView, the span in which descriptionText is
     * bound.
     */
    private boolean viewCreated;
    private Unbinder unbinder;

    public EcoScoreStatisticDetailPage() {
        // Retaining the instance keeps pageType when the activity is recreated, so the next
        // onViewCreated shows it again.
        setRetainInstance(true);
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static EcoScoreStatisticDetailPage newInstance() {
        return new EcoScoreStatisticDetailPage();
    }

    private void showDescription() {
        if (pageType==null) return;

        Resources res = getResources();
        switch (pageType) {
            case OVERALL        : descriptionText.setText(res.getString(R.string.eco_score_detail_overall_desc)); return;
            case SPEEDING       : descriptionText.setText(res.getString(R.string.eco_score_detail_speeding_desc)); return;
            case ACCELERATION   : descriptionText.setText(res.getString(R.string.eco_score_detail_acceleration_desc)); return;
            case BRAKING        : descriptionText.setText(res.getString(R.string.eco_score_detail_braking_desc)); return;
            case IDLING         : descriptionText.setText(res.getString(R.string.eco_score_detail_idling_desc)); return;
        }

        // Reached only for MAX, because every other constant returns from its case.
        throw new IllegalArgumentException();
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
        if (!viewCreated) {
            return;
        }

        showDescription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eco_score_statistic_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        unbinder = ButterKnife.bind(this, view);

        showDescription();
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding, so a setPageType call after this point does not touch views
        // that are set to null.
        viewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

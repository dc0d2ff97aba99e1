/*
 * Shows a driver's average trip distance and average time on a white dashboard tile that switches
 * between a loaded layout and an empty layout. Both constructors inflate the layout, bind the
 * views, inject the converter outside edit mode and then start in the EMPTY state. Callers push
 * data through setDriverSummary and choose the visible layout through setState. The two are
 * independent, so filling the captions does not by itself show the loaded layout.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.DriverSummary;
import com.lantalio.connectedcar.helpers.ui.TimeFormatHelper;

import org.joda.time.Duration;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class DashboardTileDriverSummary extends AbstractDashboardTile {

    @BindView(R.id.dash_tile_loaded_image)
    protected ImageView imageView;

    @BindView(R.id.dash_tile_distance_caption)
    protected TextView tileDistanceCaption;

    @BindView(R.id.dash_tile_time_caption)
    protected TextView tileTimeCaption;

    @BindView(R.id.loaded_inner_root)
    protected View loadedRoot;

    @BindView(R.id.empty_inner_root)
    protected View emptyRoot;

    @Inject
    protected UnitConverter distanceCalculator;

    public DashboardTileDriverSummary(Context context) {
        this(context, null);
    }

    public DashboardTileDriverSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating must come before binding, because the bound fields are looked up among the
        // inflated children, and setState below needs them.
        FrameLayout.inflate(context, R.layout.view_dashboard_tile_driver_summary, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            ConnectedCarApplication.getInstance().getComponent().inject(this);
        }

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

        setActive(false);

        setState(State.EMPTY);
        applyState(false);
    }

    /**
     * Fills both captions only when the summary and both averages are present; otherwise the
     * captions keep whatever text they already had.
     */
    public void setDriverSummary(DriverSummary driverSummary) {
        if (driverSummary != null && driverSummary.averageDistance != null && driverSummary.averageTime != null) {

            double km = distanceCalculator.metersToKilometers(driverSummary.averageDistance);

            // The plural form uses the value rounded up. A converted 2.3 picks the form for 3
            // while the shown number is 2.3 as formatted by shortDecimalFormat, and 0.4 picks the
            // form for 1.
            int distanceInUnits = (int) Math.ceil(km);

            String distance = AppConstants.shortDecimalFormat.format(km);
            String captionDistance = getResources().getQuantityString(R.plurals.dash_tile_lasttrip_distance, distanceInUnits, distance);
            tileDistanceCaption.setText(captionDistance);

            // averageTime is taken as milliseconds, which is what the Joda Duration long
            // constructor expects.
            Duration time = new Duration(driverSummary.averageTime.longValue());
            String captionTime = TimeFormatHelper.formatDuration(getResources(), time);
            tileTimeCaption.setText(captionTime);
        }

        // On 4x density screens the distance caption loses its top margin
        if (getContext().getResources().getDisplayMetrics().density == 4.0) {
            // The cast assumes the caption sits directly in a RelativeLayout. This check runs on
            // every call, with or without data, and setting the same margin again changes nothing.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tileDistanceCaption.getLayoutParams();
            layoutParams.topMargin = 0;
            tileDistanceCaption.setLayoutParams(layoutParams);
        }
    }

    public final void setState(State state) {
        // Only LOADING marks the tile inactive. LOADING hides both inner roots, while EMPTY and
        // LOADED each show exactly one.
        setActive(state != State.LOADING);

        loadedRoot.setVisibility(state == State.LOADED ? VISIBLE : GONE);
        emptyRoot.setVisibility(state == State.EMPTY ? VISIBLE : GONE);

        applyState(true);
    }

    public enum State {

        LOADING, EMPTY, LOADED
    }
}

/*
 * Shows the car's fuel level as a static gauge, with a percentage subtitle and a reading-time
 * caption, on a white dashboard tile. Construction inflates and binds the views, configures the
 * gauge and starts in the EMPTY state. updateFuelLevel then refreshes the gauge and texts, and
 * setState controls whether the loaded layout is visible.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;

import org.joda.time.DateTime;

import java.util.Locale;

import nl.anwb.android.connectedcar.R;

public class DashboardTileFuelLevel extends AbstractDashboardTile {

    @BindView(R.id.fuel_level)
    protected FuelLevelView fuelLevelView;

    @BindView(R.id.dash_tile_title)
    protected TextView tvTitle;

    @BindView(R.id.dash_tile_subtitle)
    protected TextView tvSubtitle;

    @BindView(R.id.dash_tile_caption)
    protected TextView tvCaption;

    @BindView(R.id.loaded_inner_root)
    protected View loadedRoot;

    @BindString(R.string.fuel_level_tile_subtitle)
    protected String fuelLevelFormat;

    public DashboardTileFuelLevel(Context context) {
        this(context, null);
    }

    public DashboardTileFuelLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_dashboard_tile_fuel_level, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            ConnectedCarApplication.getInstance().getComponent().inject(this);
        }

        fuelLevelView.setAnimationEnabled(false);
        fuelLevelView.setStrokeWidth(10);
        fuelLevelView.setDrawTicks(false);

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

        setActive(false);

        setState(State.EMPTY);
        applyState(false);
    }

    public void updateFuelLevel(Float fuelLevel, DateTime timestamp) {
        // Null or anything at or below -1 counts as no reading; values between -1 and 0 still take
        // the normal path.
        boolean invalidFuelLevel = fuelLevel == null || fuelLevel <= -1;
        String captionText = null;
        if (invalidFuelLevel) {
            fuelLevelView.reset();
            tvSubtitle.setText(R.string.fuel_level_tile_subtitle_no_data);
        } else {
            // Math.round rounds halves up, so 67.5 shows as 68% while the gauge gets the unrounded
            // 67.5.
            int fuelLevelPercentage = Math.round(fuelLevel);
            fuelLevelView.setFuelLevel(fuelLevel);
            String text = fuelLevelPercentage + "%";
            String formattedText = String.format(Locale.ENGLISH, fuelLevelFormat, text);
            tvSubtitle.setText(formattedText);
            captionText = getResources().getString(
                    R.string.dash_date_caption,
                    AppConstants.dateTimeFormat.print(timestamp));
        }

        // With no valid reading, captionText is still null here, which clears the caption.
        tvCaption.setText(captionText);
    }

    public final void setState(State state) {
        // There is no empty layout here: EMPTY and LOADING both just hide the loaded root, and
        // only LOADING makes the tile inactive.
        setActive(state != State.LOADING);

        loadedRoot.setVisibility(state == State.LOADED ? VISIBLE : GONE);

        applyState(true);
    }

    public enum State {

        LOADING, EMPTY, LOADED
    }
}

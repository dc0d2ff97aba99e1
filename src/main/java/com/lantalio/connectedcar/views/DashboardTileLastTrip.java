/*
 * Shows the last trip's origin, destination, distance and duration on a white dashboard tile with
 * a loaded and an empty layout. Construction inflates and binds the views, injects the unit
 * converter and address mapper outside edit mode, and starts in EMPTY. setLastTrip fills or clears
 * the four texts, and setState separately chooses which layout is visible.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class DashboardTileLastTrip extends AbstractDashboardTile {

    @BindView(R.id.dash_tile_lasttrip_origin_text)
    protected TextView lastTripOriginText;

    @BindView(R.id.dash_tile_lasttrip_destination_text)
    protected TextView lastTripDestinationText;

    @BindView(R.id.dash_tile_lasttrip_distance_text)
    protected TextView lastTripDistanceText;

    @BindView(R.id.dash_tile_lasttrip_duration_text)
    protected TextView lastTripDurationText;

    @BindView(R.id.loaded_inner_root)
    protected View loadedRoot;

    @BindView(R.id.empty_inner_root)
    protected View emptyRoot;

    @Inject
    protected UnitConverter distanceCalculator;

    @Inject
    protected AddressMaps addressMaps;

    public DashboardTileLastTrip(Context context) {
        this(context, null);
    }

    public DashboardTileLastTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_dashboard_tile_lasttrip, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            ConnectedCarApplication.getInstance().getComponent().inject(this);
        }

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

        setActive(false);

        setState(State.EMPTY);
        applyState(false);
    }

    public void setLastTrip(Trip trip) {
        // Stays empty for a null trip, so the final setText clears the duration along with the
        // other three texts.
        String durationString = "";

        Resources res = getResources();
        if (trip == null) {
            lastTripOriginText.setText("");
            lastTripDestinationText.setText("");
            lastTripDistanceText.setText("");
        } else {
            // The start timestamp is read as UTC and passed with both addresses to the mapper,
            // whose result supplies the origin and destination texts.
            DateTime startDate = new DateTime(trip.startTimestamp, DateTimeZone.UTC);
            AddressMaps.MappingResult mappingResult = addressMaps.mapAddresses(trip.startAddress, trip.endAddress, startDate);

            lastTripOriginText.setText(mappingResult.startAddressData);
            lastTripDestinationText.setText(mappingResult.endAddressData);

            Duration duration;
            // Without a stored duration, the span from the start to the end timestamp is used
            // instead, both read as UTC.
            if (trip.duration == null) {
                DateTime start = new DateTime(trip.startTimestamp, DateTimeZone.UTC);
                DateTime end = new DateTime(trip.endTimestamp, DateTimeZone.UTC);
                duration = new Duration(start, end);
            } else {
                duration = new Duration(trip.duration);
            }

            Double distanceKm = distanceCalculator.getDistanceKm(trip);
            // A null distance counts as 0, and intValue truncates, so 0.8 also lands in the
            // less-than branch. The else branch therefore always has a non-null distance of at
            // least 1.
            int distanceInUnits = distanceKm == null ? 0 : distanceKm.intValue();

            if (distanceInUnits < 1) {
                lastTripDistanceText.setText(res.getString(R.string.dash_tile_lasttrip_distance_less_than_mile));
            } else {
                // The plural form uses the value rounded up: 1.2 selects the form for 2, while the
                // shown number is 1.2 as formatted by shortDecimalFormat.
                int distanceCountForQuantity = (int)Math.ceil(distanceKm);
                String distance = AppConstants.shortDecimalFormat.format(distanceKm);
                lastTripDistanceText.setText(res.getQuantityString(R.plurals.dash_tile_lasttrip_distance, distanceCountForQuantity, distance));
            }

            // Anything under 60,000 ms, including a zero or negative span, shows the
            // less-than-a-minute text instead of a formatted period.
            if (duration.getMillis() < 1 * 60 * 1000) {
                durationString = res.getString(R.string.route_distance_less_than_minute);
            } else {
                durationString = DurationFormatter.getFormatter(getResources()).print(duration.toPeriod());
            }
        }

        lastTripDurationText.setText(durationString);
    }

    public final void setState(State state) {
        // Only LOADING makes the tile inactive. LOADING hides both roots, while EMPTY and LOADED
        // each show one.
        setActive(state != State.LOADING);

        loadedRoot.setVisibility(state == State.LOADED ? VISIBLE : GONE);
        emptyRoot.setVisibility(state == State.EMPTY ? VISIBLE : GONE);

        applyState(true);
    }


    public enum State {

        LOADING, EMPTY, LOADED
    }
}

/*
 * List row for one trip. Construction inflates the row layout, binds its child views and, outside
 * the layout editor, receives the address mapping, settings, time zone and unit converter by
 * injection; bindTrip then fills the row from a Trip. It writes the title from mapped addresses,
 * start and end times in the injected zone, a route line from distance and duration, the score
 * gauge through the supplied binder, and a category label with a tinted background.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class TripListItemView
        extends LinearLayout
{

    @BindView(R.id.trip_list_item_title)
    protected TextView titleView;
    @BindView(R.id.trip_list_item_route)
    protected TextView routeView;
    @BindView(R.id.trip_list_item_start_date)
    protected TextView startDateView;
    @BindView(R.id.trip_list_item_end_date)
    protected TextView endDateView;
    @BindView(R.id.driver_score_chart) protected StatisticView driverScoreView;
    @BindView(R.id.trip_tag_image) protected ImageView tagTripChangeImage;
    @BindView(R.id.trip_tag_text) protected TextView tagTripChangeText;
    @BindView(R.id.trip_label_icon) protected ImageView tagTripLabelImage;

    @BindView(R.id.trip_label) public CustomFontTextView tagTripLabel;
    @BindView(R.id.swipe_content) public LinearLayout swipeContent;

    @Inject protected AddressMaps addressMaps;
    @Inject protected Settings settings;
    @Inject protected DateTimeZone zone;
    /**
     * Gives the trip distance in kilometres, possibly null.
     */
    @Inject protected UnitConverter distanceCalculator;

    public TripListItemView(Context context)
    {
        this(context, null);
    }

    public TripListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.view_trip_list_item, this);
        ButterKnife.bind(this);
        if (!isInEditMode())
        {
            // Skipped in the layout editor, where the injected fields stay null, so bindTrip needs
            // a running app.
            ConnectedCarApplication.getInstance().getComponent().inject(this);
        }
        swipeContent.setVisibility(View.VISIBLE);
    }

    public void bindTrip(Trip trip, ScoreStatisticBinder statisticBinder)
    {
        Resources res = getResources();
        // The start timestamp is read as UTC for the mapping; Joda reads a null instant as the
        // current time.
        AddressMaps.MappingResult mapResult = addressMaps.mapAddresses(trip.startAddress, trip.endAddress, new DateTime(trip.startTimestamp, DateTimeZone.UTC));
        String endAddress = mapResult.endAddressData;
        // Without a mapped end address, the title is just the start address parsed as HTML;
        // otherwise both fill a from-to string.
        if (endAddress == null)
        {
            titleView.setText(Html.fromHtml(mapResult.startAddressData));
        }
        else
        {
            titleView.setText(res.getString(R.string.trip_item_from_to_indicator, mapResult.startAddressData, endAddress));
        }
        // Raw timestamps are taken as UTC and converted to the injected zone before formatting.
        DateTime startTimestamp = trip.startTimestamp != null ? new DateTime(trip.startTimestamp, DateTimeZone.UTC).withZone(zone) : null;
        // A null start timestamp leaves the start date view's text as it was.
        if (startTimestamp != null)
        {
            startDateView.setText(AppConstants.dateTimeFormat.print(startTimestamp));
        }
        DateTime endTimestamp = trip.endTimestamp != null ? new DateTime(trip.endTimestamp, DateTimeZone.UTC).withZone(zone) : null;
        if (endTimestamp != null)
        {
            endDateView.setText(AppConstants.dateTimeFormat.print(endTimestamp));
        }
        else
        {
            // A missing end time clears the end date view, so no earlier text remains.
            endDateView.setText("");
        }
        // Route text needs both times; otherwise it is cleared.
        if (startTimestamp != null && endTimestamp != null)
        {

            // A stored duration wins; otherwise the duration is the gap between the two
            // timestamps.
            Duration durationTime = trip.duration == null ?
                    new Duration(startTimestamp, endTimestamp) :
                    new Duration(trip.duration);
            Double distance = distanceCalculator.getDistanceKm(trip);
            // A null distance counts as 0.0 and so takes the under-1.0 branch.
            double distanceValue = distance == null ? 0.0 : distance;
            String durationText = res.getString(R.string.route_distance_less_than_minute);
            // Under 60 000 ms the duration text stays the under-a-minute string: 45 s keeps it,
            // while 90 s is formatted as a period.
            if (durationTime.getMillis() >= 60 * 1000)
            {
                durationText = DurationFormatter.getFormatter(getResources())
                        .print(durationTime.toPeriod());
            }
            if (distanceValue < 1.0)
            {
                if (durationTime.getMillis() >= 60 * 1000)
                {
                    routeView.setText(res.getString(R.string.trip_distance_less_than_a_mile, durationText));
                }
                else
                {
                    routeView.setText(res.getString(R.string.triplist_distance_less_than_a_mile_and_minute));
                }
            }
            else
            {
                // distance is non-null here, since a null became 0.0 above; the plural quantity
                // rounds up, so 2.3 picks the form for 3 while the text shows distanceValue
                // through the short decimal format.
                routeView.setText(
                        res.getQuantityString(R.plurals.trip_item_route_indicator,
                                (int) Math.ceil(distance),
                                AppConstants.shortDecimalFormat.format(distanceValue), durationText)
                );
            }
        }
        else
        {
            routeView.setText("");
        }


        statisticBinder.bindTotalEcoScore(driverScoreView, trip.score, false);

        TripCategory category = null;
        if (trip.labels != null)
        {
            // A null from fromName, like missing labels, falls back to the default category.
            category = TripCategory.fromName(trip.labels);
        }
        if (category == null)
        {
            category = TripCategory.getDefault();
        }

        tagTripLabel.setText(category.getLabelResId());
        // mutate gives this view its own drawable state, so tinting does not change other views
        // sharing the same background.
        Drawable wrappedDrawable = DrawableCompat.wrap(tagTripLabel.getBackground().mutate());
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(category.getColor()));
        tagTripLabel.setBackground(wrappedDrawable);

        // The label icon is hidden for every trip.
        tagTripLabelImage.setVisibility(View.GONE);
    }
}

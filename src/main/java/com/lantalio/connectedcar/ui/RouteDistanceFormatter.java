/*
 * Turns a route's mileage and travel minutes into display strings taken from Android resources.
 * Both public methods read totalDistanceInMiles and travelTimeInMinutes from the route details,
 * wrap the minutes in a Joda Duration, print it with the shared DurationFormatter and format the
 * miles with the app's short decimal format. formatTripDistance picks one of three resource
 * strings, depending on whether the trip is under a mile and under a minute. formatRouteDistance
 * uses one string and swaps in a "less than a minute" text when the minutes are zero.
 */
package com.lantalio.connectedcar.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;

import org.joda.time.base.AbstractDuration;
import org.joda.time.Duration;

import nl.anwb.android.connectedcar.R;

/**
 * Formats route trip distance and route distance.
 */
public class RouteDistanceFormatter {

    /**
     * Taken once from the constructor's context; every string and plural is looked up here.
     */
    private final Resources resources;

    public RouteDistanceFormatter(final Context context) {
        this.resources = context.getResources();
    }

    public String formatTripDistance(@Nullable RoutingHelper.RouteDetails routeDetails) {
        // Missing route details give null, not an empty string, so callers must handle null.
        if (resources == null || routeDetails == null) {
            return null;
        }

        double travelDistanceInMiles = routeDetails.totalDistanceInMiles;
        Duration travelTime = Duration.standardMinutes(routeDetails.travelTimeInMinutes);

        // E.g. 0.4 miles and 0 minutes selects the combined under-a-mile-and-minute text, which
        // takes no arguments.
        if (travelDistanceInMiles < 1 && travelTime.getStandardMinutes() == 0) {
            return resources.getString(R.string.trip_distance_less_than_a_mile_and_minute);
        }

        // E.g. 0.4 miles and 12 minutes: the distance is not shown, only the printed duration.
        if (travelDistanceInMiles < 1) {
            return resources.getString(R.string.trip_distance_less_than_a_mile, DurationFormatter.getFormatter(resources).print(travelTime.toPeriod()));
        }

        // The plural quantity is the mileage cast to int, so 1.9 miles picks the form for 1 while
        // the text shows the formatted 1.9.
        return resources.getQuantityString(R.plurals.trip_item_route_indicator, (int) travelDistanceInMiles,
                AppConstants.shortDecimalFormat.format(travelDistanceInMiles), DurationFormatter.getFormatter(resources).print(travelTime.toPeriod()));

    }

    public String formatRouteDistance(@Nullable RoutingHelper.RouteDetails routeDetails) {
        if (resources == null || routeDetails == null) {
            return null;
        }

        double travelDistanceInMiles = routeDetails.totalDistanceInMiles;
        AbstractDuration travelTime = Duration.standardMinutes(routeDetails.travelTimeInMinutes);
        // Zero minutes is tested on the raw field, at any distance, unlike the trip formatter's
        // under-a-mile-only check.
        String formattedTravelTime = routeDetails.travelTimeInMinutes == 0  ? resources.getString(R.string.route_distance_less_than_minute) : DurationFormatter.getFormatter(resources).print(travelTime.toPeriod());
        return resources.getString(R.string.route_distance_miles, formattedTravelTime, AppConstants.shortDecimalFormat.format(travelDistanceInMiles));
    }
}

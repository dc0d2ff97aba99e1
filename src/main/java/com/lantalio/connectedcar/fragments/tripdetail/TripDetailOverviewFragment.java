/*
 * Shows one trip's detail overview: the trip id from the arguments is loaded, then its times,
 * distance, idle time, addresses, fuel use, speed, scores and a coloured label tag are bound, and
 * its route and events are drawn on a map. onViewCreated disables the second tab and starts the
 * trip load. On success it fetches route coordinates and, whichever way that ends, calls setupMap,
 * which binds the views and registers a map handler that draws the route and fetches events. Label
 * changes arrive over the EventBus between onResume and onPause. Pending request tokens are
 * detached on pause, redelivered on resume and cancelled when the view is destroyed.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindString;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.TripLabelChangedEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.models.Coordinate;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.TripEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.ServiceInjectionQueries;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.CustomFontTextView;
import com.lantalio.connectedcar.views.PartialParallaxScrollView;
import com.lantalio.connectedcar.views.StatisticView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views and strings are bound from fragment_trip_detail_overview, and services are filled in
 * through inject(). Because onCreate retains the instance, trip, tripEvents and the request tokens
 * outlive a recreated activity while the views are bound again.
 */
public class TripDetailOverviewFragment extends AbstractRootFragment {

    /**
     * Nullable because the layout may lack this view, and onViewCreated checks for null before
     * using it.
     */
    @BindView(R.id.paralax_view)
    @Nullable
    PartialParallaxScrollView paralaxView;

    /**
     * setTabsEnabled reaches into this layout's first child and takes that child's second child as
     * the tab to toggle. onResume reselects the first tab each time, and the navigation listener
     * is added as a tab selection listener.
     */
    @BindView(R.id.trip_detail_tabs_container)
    public TabLayout tabs;

    @BindView(R.id.trip_detail_map_view)
    public View map;

    @BindView(R.id.trip_detail_speed_score)
    protected StatisticView speedScoreView;

    @BindView(R.id.trip_detail_eco_score)
    protected StatisticView ecoScoreView;

    @BindView(R.id.trip_detail_accel_score)
    protected StatisticView accelScoreView;

    @BindView(R.id.trip_detail_braking_score)
    protected StatisticView brakingScoreView;

    @BindView(R.id.trip_detail_idle_score)
    protected StatisticView idleScoreView;

    @BindView(R.id.trip_detail_distance)
    protected TextView distanceView;

    @BindView(R.id.trip_detail_idle_time)
    protected TextView idleTimeView;

    @BindView(R.id.trip_detail_start_time)
    protected TextView startTimeView;

    @BindView(R.id.trip_detail_end_time)
    protected TextView endTimeView;

    @BindView(R.id.trip_detail_start_location)
    protected TextView startLocationView;

    @BindView(R.id.trip_detail_end_location)
    protected TextView endLocationView;

    @BindView(R.id.trip_detail_average_speed)
    protected TextView averageSpeedView;

    @BindView(R.id.trip_detail_fuel_consumption)
    protected TextView fuelConsumptionView;

    @BindView(R.id.trip_detail_label)
    protected ImageView tripLabelIcon;

    @BindView(R.id.trip_detail_label_progress)
    protected ProgressBar tripLabelProgress;

    @BindView(R.id.trip_detail_cost_layout)
    protected RelativeLayout tripCostLayout;

    @BindView(R.id.trip_detail_cost_title)
    protected TextView tripCostTitle;

    @BindView(R.id.trip_label)
    protected CustomFontTextView tagTripLabel;

    @BindView(R.id.fuel_consumption_icon)
    protected ImageView fuelConsumptionIcon;

    @BindView(R.id.fuel_consumption_tap_area)
    protected ViewGroup fuelConsumptionTapArea;

    /**
     * Shown when idle time is between 1 and 59 seconds.
     */
    @BindString(R.string.trip_detail_idle_time_less_than_minute)
    protected String lessThanAMinuteText;

    /**
     * Shown when idle time is null or zero, or when fuel consumption or average speed is null.
     */
    @BindString(R.string.not_applicable_text)
    protected String notApplicableText;

    /**
     * Stays null until the trip load succeeds with a non-null trip; setupMap and its map handler
     * both test it before use.
     */
    @Nullable
    public Trip trip;

    /**
     * Set by the trip events fetch, or null when that fetch fails; the map handler creates one
     * annotation per element.
     */
    @Nullable
    public List<TripEvent> tripEvents;

    @Inject
    protected ScoreStatisticBinder scoreBinder;

    @Inject
    protected TripRepository tripLoader;

    /**
     * Token for the pending trip load; both callbacks clear it, onPause detaches it, onResume
     * redelivers it and onDestroyView cancels it.
     */
    ResultToken<Trip, Object> tripRequest;

    @Inject
    protected ServiceInjectionQueries tripsQuery;

    @Inject
    protected TripsQuery tripEventsLoader;

    @Inject
    protected VehicleQueries labelQuery;

    @Inject
    protected UnitConverter unitConverter;

    @Inject
    protected TripRouteQuery coordinatesLoader;

    @Inject
    protected ScoreStatisticBinder uiHelper;

    @Inject
    protected AddressMaps addressMaps;

    @Inject
    protected DateTimeZone timeZone;

    @Inject
    protected MapsHelper mapsHelper;

    @Inject
    protected Settings settings;

    @Inject
    protected EventBus eventBus;

    /**
     * Looked up from the current session's vehicle id once a non-null trip has loaded.
     */
    Vehicle vehicle;
    /**
     * Created inside the map handler; onResume redelivers it and onDestroyView cancels it.
     */
    ResultToken<List<TripEvent>, DataLoadFailureReason> tripEventsRequest;
    /**
     * Holds the route coordinate fetch started after the trip loads; both of its callbacks null it
     * before calling setupMap.
     */
    ResultToken coordinatesRequest;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    /**
     * Held weakly so this fragment does not keep the listener alive; getListener falls back to the
     * host activity when the reference is empty.
     */
    private WeakReference<TripDetailNavigationListener> listenerRef;

    @Inject
    protected SnackbarOwner snackbarOwner;

    /**
     * The trip id travels in the arguments bundle under the key onViewCreated reads, but the
     * listener is set only on this instance. A fragment rebuilt from its arguments alone therefore
     * has no listenerRef, and getListener falls back to the activity.
     */
    public static TripDetailOverviewFragment newInstance(String currentTripId, TripDetailNavigationListener listener) {
        TripDetailOverviewFragment fragment = new TripDetailOverviewFragment();

        Bundle arguments = new Bundle();
        arguments.putString("ARGUMENT_SELECTED_TRIP", currentTripId);
        fragment.setArguments(arguments);
        fragment.listenerRef = new WeakReference<>(listener);

        return fragment;
    }

    /**
     * Any exception from the shared decimal format is swallowed, so a value the formatter rejects
     * is shown as "0" rather than breaking the binding.
     */
    private String formatNumber(Object value) {
        String label = "0";
        try {
            label = AppConstants.shortDecimalFormat.format(value);
        } catch (Exception e) {
            // nothing to do.
        }
        return label;
    }

    /**
     * Informational dialog whose single positive button just dismisses it; it opens when the fuel
     * consumption area is tapped.
     */
    private void showDieselInaccuracyDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.diesel_inaccuracy_info_title)
                .content(R.string.diesel_inaccuracy_info_message)
                .positiveColorRes(R.color.colorAccent)
                .positiveText(R.string.diesel_inaccuracy_info_button_label)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Binds times, distance and idle time. Times and distance are set only when both timestamps
     * exist; otherwise those views keep their current text.
     */
    private void bindTripTimesAndDistance(Resources resources, @NonNull Trip trip) {
        if (trip.startTimestamp != null && trip.endTimestamp != null) {
            // Timestamps are read as UTC instants and then shown in the injected time zone.
            final DateTime startTime = new DateTime(trip.startTimestamp, DateTimeZone.UTC).withZone(timeZone);
            final DateTime endTime = new DateTime(trip.endTimestamp, DateTimeZone.UTC).withZone(timeZone);

            // The stored duration wins; only when it is null is the span between start and end
            // used.
            final Duration totalDuration = trip.duration == null
                    ? new Duration(startTime, endTime)
                    : new Duration(trip.duration);

            final Double distance = unitConverter.getDistanceKm(trip);
            final int distValue = distance == null ? 0 : distance.intValue();

            String durationTime = resources.getString(R.string.route_distance_less_than_minute);
            // Anything under 60000 ms keeps the less-than-a-minute text; for example 45 s shows
            // that string, while 90 s is printed as a period by DurationFormatter.
            if (totalDuration.getMillis() >= 60000L) {
                durationTime = DurationFormatter.getFormatter(getResources()).print(totalDuration.toPeriod());
            }

            // distValue truncates, so 0.8 gives 0 and uses the short-distance string. 2.3 gives 2
            // and takes the plural branch with quantity ceil(2.3) = 3 and the text of 2.3. A null
            // distance also gives 0, so Math.ceil never unboxes null.
            if (distValue < 1) {
                distanceView.setText(resources.getString(R.string.trip_distance_less_than_a_mile, durationTime));
            } else {
                int tripLengthPlurals = (int) Math.ceil(distance);
                distanceView.setText(resources.getQuantityString(R.plurals.trip_item_route_indicator, tripLengthPlurals, formatNumber(distance), durationTime));
            }

            startTimeView.setText(AppConstants.dateTimeFormat.print(startTime));
            endTimeView.setText(AppConstants.dateTimeFormat.print(endTime));
        }

        // idleTime is in seconds, as the multiply by 1000 shows. Null or 0 shows not applicable, 1
        // to 59 (or any negative value) shows less than a minute, and 125 becomes 125000 ms and is
        // formatted as a period.
        if (trip.idleTime != null && trip.idleTime != 0) {
            if (trip.idleTime < 60) {
                idleTimeView.setText(lessThanAMinuteText);
            } else {
                final Duration idleTime = new Duration(trip.idleTime.longValue() * 1000L);
                idleTimeView.setText(DurationFormatter.getFormatter(getResources()).print(idleTime.toPeriod()));
            }
        } else {
            idleTimeView.setText(notApplicableText);
        }
    }

    /**
     * Requires a non-null trip, which it changes and persists. The snackbar is dismissed first so
     * an earlier error does not linger over the new label. The fade at the end reverses
     * animateLabelLoading.
     */
    private void updateTripLabel(TripLabelChangedEvent e) {
        snackbarOwner.dismiss();

        trip.labels = e.getLabel().toString();
        trip.save();
        applyLabelStyle(e.getLabel());

        final TripDetailNavigationListener listener = getListener();
        if (listener != null) {
            // The label name is mapped to a category, with the default category used when the name
            // is unknown; that category's text goes into the navigation bar subtitle.
            final TripCategory defaultTripCategory = TripCategory.getDefault();
            final TripCategory category =
                    TripCategory.fromName(e.getTrip().labels) != null ? TripCategory.fromName(trip.labels) : defaultTripCategory;

            final String prefix = getResources().getString(category.getLabelResId());
            final String suffix = getResources().getString(R.string.trip_label_suffix, prefix);

            final DateTime startTime = new DateTime(e.getTrip().startTimestamp, DateTimeZone.UTC).withZone(timeZone);
            listener.updateNavigationBar(AppConstants.dateTimeFormat.print(startTime), suffix);
        }

        crossFade(tripLabelProgress, tripLabelIcon);
    }

    /**
     * All five score views are bound from the same trip.score object.
     */
    private void updateScores(@NonNull Trip trip) {
        scoreBinder.bindTotalEcoScore(ecoScoreView, trip.score, false);
        scoreBinder.bindSpeedingScore(speedScoreView, trip.score);
        scoreBinder.bindAccelerationScore(accelScoreView, trip.score);
        scoreBinder.bindBrakingScore(brakingScoreView, trip.score);
        scoreBinder.bindIdlingScore(idleScoreView, trip.score);
    }

    /**
     * Builds the error text from the category name lowercased in the default locale, shows it
     * without the second flag, and fades the icon back in over the progress bar.
     */
    private void showLabelError(TripCategory selectedLabel) {
        String category = getResources().getString(selectedLabel.getLabelResId());
        String message = ConnectedCarApplication
                .getAppContext()
                .getString(R.string.trip_tagging_couldnt_apply_error);

        String failureMessage = String.format(Locale.getDefault(), message, category.toLowerCase(Locale.getDefault()));
        snackbarOwner.showMessage(failureMessage, false);
        crossFade(tripLabelProgress, tripLabelIcon);
    }

    private void bindTripInfo(@NonNull Trip trip) {
        // Addresses are mapped with the trip start as a UTC instant, as in the other timestamp
        // handling.
        final AddressMaps.MappingResult addresses = addressMaps.mapAddresses(trip.startAddress, trip.endAddress, new DateTime(trip.startTimestamp, DateTimeZone.UTC));

        startLocationView.setText(addresses.startAddressData);
        endLocationView.setText(addresses.endAddressData);

        final Double averageSpeed = unitConverter.getAverageSpeed(trip);
        final String speedReading = formatNumber(averageSpeed);

        // The plural quantity is ceil(fuel) only from 0.95 upward, so 0.97 gives 1 and 2.2 gives
        // 3, while 0.5 or null gives 0.
        int fuelPlurals = trip.fuelConsumption != null && trip.fuelConsumption >= 0.95 ? (int) Math.ceil(trip.fuelConsumption) : 0;

        fuelConsumptionView.setText(trip.fuelConsumption == null ? notApplicableText :
                getResources().getQuantityString(R.plurals.trip_item_fuel_used, fuelPlurals, formatNumber(trip.fuelConsumption)));
        // The null check uses the trip's stored average speed, but the number shown is the
        // converter's value, formatted by formatNumber.
        averageSpeedView.setText(trip.averageSpeed == null ? notApplicableText : getResources().getString(R.string.trip_average_speed, speedReading));

        // The diesel icon is found by name at runtime; an id of 0 means no such drawable exists,
        // and the layout's icon is kept.
        int imageId = getResources().getIdentifier("fuel_consumption_diesel", "drawable", getActivity().getPackageName());
        if (imageId != 0) {
            fuelConsumptionIcon.setImageResource(imageId);
        }

        fuelConsumptionTapArea.setOnClickListener(view -> showDieselInaccuracyDialog(getActivity()));

        // The navigation bar gets the formatted local start time as its title and the label
        // suffix, built from the category name, as its subtitle.
        final TripDetailNavigationListener listener = getListener();
        if (listener != null) {
            final TripCategory defaultTripCategory = TripCategory.getDefault();
            final TripCategory category =
                    TripCategory.fromName(trip.labels) != null ? TripCategory.fromName(trip.labels) : defaultTripCategory;

            final String prefix = getResources().getString(category.getLabelResId());
            final String suffix = getResources().getString(R.string.trip_label_suffix, prefix);

            final DateTime startTime = new DateTime(trip.startTimestamp, DateTimeZone.UTC).withZone(timeZone);
            listener.updateNavigationBar(AppConstants.dateTimeFormat.print(startTime), suffix);
        }

        // The cost row is hidden for every trip bound here.
        tripCostLayout.setVisibility(View.GONE);
    }

    /**
     * mutate() gives this background its own drawable state, so tinting it does not recolour other
     * views that share the same background resource.
     */
    private void applyLabelStyle(TripCategory category) {
        tagTripLabel.setText(category.getLabelResId());

        Drawable wrappedDrawable = DrawableCompat.wrap(tagTripLabel.getBackground().mutate());
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(category.getColor()));
        tagTripLabel.setBackground(wrappedDrawable);
    }

    /**
     * Unknown label names fall back to the default category, as elsewhere. Tapping the tag casts
     * the host to TripDetailActivity, so this fragment expects to live in that activity.
     */
    private void bindTripLabel(Trip trip) {
        TripCategory category = TripCategory.fromName(trip.labels) == null ? TripCategory.getDefault() : TripCategory.fromName(trip.labels);
        applyLabelStyle(category);
        // Only alpha is animated later, so a view hidden here stays hidden even after crossFade
        // raises its alpha.
        tripLabelIcon.setVisibility(View.GONE);

        tagTripLabel.setOnClickListener(view -> ((TripDetailActivity) getActivity()).changeTripLabel());

        ((View) tripLabelIcon.getParent()).post(() -> {
            // Runs later on the parent's message queue, so it copies the icon's measured size onto
            // the progress bar after the current binding pass. This lets the two views swap in the
            // same space.
            tripLabelProgress.getLayoutParams().height = tripLabelIcon.getMeasuredHeight();
            tripLabelProgress.getLayoutParams().width = tripLabelIcon.getMeasuredWidth();
            tripLabelProgress.requestLayout();
        });
    }

    /**
     * Binding order is info, then times and distance, scores and finally the label; each step
     * writes its own views.
     */
    private void bindTrip(@NonNull Trip trip) {
        final Resources resources = getResources();

        bindTripInfo(trip);
        bindTripTimesAndDistance(resources, trip);
        updateScores(trip);
        bindTripLabel(trip);
    }

    /**
     * Only text fields are cleared; idle time, scores and the label keep their state.
     */
    private void clearTripViews() {
        distanceView.setText(null);
        startLocationView.setText(null);
        endLocationView.setText(null);
        startTimeView.setText(null);
        endTimeView.setText(null);
    }

    /**
     * The weakly held listener takes priority; otherwise the activity is used only if it
     * implements the listener interface, else null.
     */
    private TripDetailNavigationListener getListener() {
        final Activity activity = getActivity();
        if (listenerRef != null && listenerRef.get() != null) {
            return this.listenerRef.get();
        } else if (activity instanceof TripDetailNavigationListener) {
            return (TripDetailNavigationListener) activity;
        }

        return null;
    }

    /**
     * Binds the trip or clears the views at once, then registers a handler that mapsHelper calls
     * later. The handler tests trip again because it may be null at that point.
     */
    void setupMap(final Bundle savedInstanceState) {
        if (trip == null) {
            clearTripViews();
        } else {
            bindTrip(trip);
        }

        mapsHelper.addOperationHandler(getActivity(), (available, dialog) -> {
            // Without start or end location the no-map view is shown and the handler returns
            // before fetching events, so setTabsEnabled(true) is not reached on this path.
            if (trip == null) return;

            mapsHelper.setAnnotationClickNotifier(annotation -> { });

            // init route if there is one
            if (trip.startLocation == null || trip.endLocation == null) {
                getActivity().findViewById(R.id.trip_detail_no_map).setVisibility(View.VISIBLE);

                return;
            }

            // The route is built from the trip's own endpoints and routeGeometry rather than from
            // the fetched coordinate list.
            final MapsHelper.Route route = mapsHelper.createRoute(
                    trip.startLocation.latitude, trip.startLocation.longitude,
                    trip.endLocation.latitude, trip.endLocation.longitude,
                    trip.routeGeometry,
                    true,
                    getActivity()
            );

            mapsHelper.showRoute(route, getActivity());
            mapsHelper.setMapVisibility(View.VISIBLE);

            // Both outcomes re-enable the second tab, which onViewCreated disabled; failure leaves
            // tripEvents null.
            tripEventsRequest = tripEventsLoader.fetchTripEvents(trip.tripId, new ResultCallback2<List<TripEvent>, DataLoadFailureReason>() {
                @Override
                public void handleFailure(DataLoadFailureReason data, ResultToken request) {
                    tripEvents = null;
                    setTabsEnabled(true);
                }

                @Override
                public void handleSuccess(List<TripEvent> data, ResultToken request) {
                    tripEvents = data;
                    setTabsEnabled(true);

                    // Annotations are added on the view's message queue, one per event, each using
                    // its type's normal and selected map icons.
                    getView().post(() -> {
                        for (TripEvent tripEvent : tripEvents) {
                            mapsHelper.createAnnotation(
                                    tripEvent.location.latitude, tripEvent.location.longitude,
                                    false,
                                    tripEvent.type.getMapIconResId(), tripEvent.type.getMapIconSelectedResId(),
                                    0.5f, 0.5f, 0.5f, 0.5f,
                                    getActivity());
                        }
                    });
                }
            });

        });
    }


    /**
     * Fades one view out over 200 ms while the other fades in after a 100 ms delay for 200 ms, so
     * they overlap for 100 ms and finish at 300 ms. Only alpha changes, never visibility.
     */
    void crossFade(View deflate, View inflate) {
        deflate.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        inflate.animate()
                .setStartDelay(100)
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    public void setListener(TripDetailNavigationListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Assumes the tabs already hold at least two tabs; the second one's view is toggled both
     * clickable and enabled.
     */
    @SuppressWarnings("ConstantConditions")
    void setTabsEnabled(boolean isEnabled) {
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        tab.setClickable(isEnabled);
        tab.setEnabled(isEnabled);
    }

    /**
     * Shows the progress bar in place of the icon while a label change is pending; updateTripLabel
     * and showLabelError reverse it.
     */
    public void animateLabelLoading() {
        crossFade(tripLabelIcon, tripLabelProgress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its loaded trip and pending tokens, across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trip_detail_overview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapsHelper follows this fragment's lifecycle, so each callback below is passed on to it.
        mapsHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling the tokens here stops their callbacks from writing to views that no longer
        // exist.
        if (tripRequest != null) {
            tripRequest.cancel();
            tripRequest = null;
        }
        if (tripEventsRequest != null) {
            tripEventsRequest.cancel();
            tripEventsRequest = null;
        }

        if (coordinatesRequest != null) {
            coordinatesRequest.cancel();
            coordinatesRequest = null;
        }
        mapsHelper.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // on API 19 and below, clear the child fragment manager through reflection
        if (Build.VERSION.SDK_INT <= 19) {
            try {
                final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (final Exception e) {
                timber.log.Timber.d("Exception [%s]", e.getMessage());
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapsHelper.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here means label events sent while paused are not handled by this
        // fragment.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        // Detached tokens keep their results until deliver() is called in onResume.
        if (tripRequest != null) {
            tripRequest.detach();
        }
        if (coordinatesRequest != null) {
            coordinatesRequest.detach();
        }

        mapsHelper.onPause();
        snackbarOwner.detach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered check avoids registering twice on repeated resumes.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Redelivers results that arrived while the tokens were detached.
        if (tripRequest != null) {
            tripRequest.deliver();
        }
        if (tripEventsRequest != null) {
            tripEventsRequest.deliver();
        }
        if (coordinatesRequest != null) {
            coordinatesRequest.deliver();
        }

        // The snackbar attaches to this fragment's view so label errors appear over it.
        snackbarOwner.attach(getActivity(), null, getView());

        mapsHelper.onResume();
        analyticsTracker.trackScreen(AppSection.TRIP, ScreenName.TRIP_DETAILS);

        // Each resume returns the user to the first tab.
        tabs.getTabAt(0).select();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets mapsHelper save its own state into the same bundle.
        mapsHelper.onSaveInstanceState(outState);
    }

    /**
     * Delivered on the main thread because both branches touch views. Success updates and saves
     * the label, and failure shows the snackbar error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripLabelChangedEvent(TripLabelChangedEvent e) {
        if (e.wasSuccessfull()) {
            updateTripLabel(e);
        } else {
            showLabelError(e.getLabel());
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is set up before the trip id is checked, so it appears even when there is no id.
        mapsHelper.showMapWithOptions(getActivity(), getChildFragmentManager(), view, R.id.trip_detail_map_view, savedInstanceState, true);

        final String tripId = getArguments().getString("ARGUMENT_SELECTED_TRIP");
        // With no id the method returns before the tabs are disabled, before parallax and listener
        // setup, and before the gesture settings.
        if(tripId == null) { return; }

        // The second tab stays disabled until the trip events fetch finishes.
        setTabsEnabled(false);
        tripRequest = tripLoader.loadTrip(tripId,
            new ResultCallback2<Trip, Object>() {
                @Override
                public void handleFailure(Object data, ResultToken request) {
                    // A failed trip load only clears the token; setupMap is not called, so the
                    // views stay unbound.
                    tripRequest = null;
                }

                @Override
                public void handleSuccess(Trip loadedTrip, ResultToken request) {
                    tripRequest = null;
                    trip = loadedTrip;
                    if (trip != null) {
                        vehicle = Vehicle.getVehicleForId(Session.getCurrentSession().getVehicleId());
                    }

                    // setupMap runs on both outcomes; the coordinate list itself is not used here.
                    coordinatesRequest = coordinatesLoader.fetchRouteCoordinates(loadedTrip, new ResultCallback2<List<Coordinate>, Void>() {
                        @Override
                        public void handleFailure(Void data, ResultToken request) {
                            coordinatesRequest = null;
                            setupMap(savedInstanceState);
                        }

                        @Override
                        public void handleSuccess(List<Coordinate> data, ResultToken request) {
                            coordinatesRequest = null;
                            setupMap(savedInstanceState);
                        }
                    });
                }
            });

        if (paralaxView != null) {
            // Keeps scroll gestures that start on the map from moving the parallax view.
            paralaxView.setViewToAvoidForScrollingStartGesture(R.id.trip_detail_map_view);
        }

        final TripDetailNavigationListener listener = getListener();
        if(listener != null) {
            // The navigation listener also receives tab selection callbacks.
            tabs.addOnTabSelectedListener(listener);
        }

        // Panning and zoom gestures are turned on after the map has been shown above.
        mapsHelper.enablePanning(true);
        mapsHelper.setZoomGesturesEnabled(true);
    }
}

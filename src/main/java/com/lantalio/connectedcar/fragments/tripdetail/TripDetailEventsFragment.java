/*
 * Shows one trip's events both as a horizontal, snapping list and as annotations along the trip's
 * route on a map, and keeps the list selection, the camera and the highlighted marker in step.
 * onViewCreated builds the list and the map, then refreshContent shows exactly one of the loading,
 * empty, error or list states and sets the navigation bar title. setupMap registers a map handler
 * that draws the route and the event annotations. The adapter's selection callbacks move the
 * camera, refresh the markers and scroll the list, and a tapped annotation selects its event
 * through the adapter. Because the instance is retained, selectedPosition, mapZoomLevel, trip and
 * the adapter outlive view recreation, and label changes arrive over the event bus only between
 * onResume and onPause.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.adapters.TripEventsAdapter;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.TripLabelChangedEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.TripEvent;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.helpers.ui.EndSnapSmoothScroller;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.joda.time.DateTimeZone;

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
 * Trip details fragment that presents the events belonging to a trip in a list and as
 * annotations on a map. Whenever an event is selected the map is positioned on it.
 */
public class TripDetailEventsFragment extends AbstractRootFragment implements MapsHelper.MapsAnnotationClickNotifier {

    /**
     * Key for the trip uuid in the arguments; onViewCreated stops after setting up the list and
     * map when it is absent.
     */
    private static final String ARGUMENT_SELECTED_TRIP = "ARGUMENT_SELECTED_TRIP";

    /**
     * Bundle key under which onSaveInstanceState stores selectedPosition; onViewCreated reads it
     * back with a default of 0.
     */
    private static final String LAST_SELECTED_EVENT_POSITION = "last-selected-event-position";

    @Inject protected DateTimeZone timeZone;
    @Inject protected Settings settings;
    @Inject protected TripRepository tripRepository;
    @Inject protected SnackbarOwner snackbarOwner;
    @Inject protected EventBus eventBus;
    @Inject protected MapsHelper mapsHelper;
    @Inject protected TripRouteQuery labelsQuery;
    @Inject protected AnalyticsTracker analyticsTracker;
    @Inject protected TripsQuery tripEventsQuery;
    /**
     * refreshContent shows the loading layout while this is true, ahead of every other state;
     * onViewCreated clears it before its refresh.
     */
    boolean loading;
    /**
     * Adapter index of the selected event. It is written by onSelectedChanged, restored from saved
     * state, and re-applied in showEvents, setupEventsList and onResume; the default 0 selects the
     * first event.
     */
    int selectedPosition;
    /**
     * Created once with the fragment, so with retained instances the same adapter object is
     * reattached to each new RecyclerView in setupEventsList.
     */
    final TripEventsAdapter adapter = new TripEventsAdapter();
    /**
     * Recreated for every view in setupEventsList; smoothScrollTo depends on it being set.
     */
    LinearLayoutManager layoutManager;
    /**
     * The bound views are assigned by the generated binding class and set to null on unbind, so
     * they are usable only while a view exists.
     */
    @BindView(nl.anwb.android.connectedcar.R.id.no_events_layout)
    public View noEventsLayout;
    @BindView(nl.anwb.android.connectedcar.R.id.error_layout)
    public View errorLayout;
    @BindView(nl.anwb.android.connectedcar.R.id.trip_event_error_text)
    public TextView errorText;
    @BindView(nl.anwb.android.connectedcar.R.id.error_icon)
    public ImageView errorIcon;
    @BindView(nl.anwb.android.connectedcar.R.id.events_list)
    public RecyclerView eventsList;
    @BindView(nl.anwb.android.connectedcar.R.id.loading_layout)
    public View loadingLayout;
    @BindView(nl.anwb.android.connectedcar.R.id.trip_detail_events_tabs_container)
    public TabLayout tabs;

    /**
     * When null, onViewCreated shows the error state with its own message, and the map handler
     * returns without drawing anything.
     */
    @Nullable
    public Trip trip;

    /**
     * setupMap checks it to decide whether to add annotations; the list and the annotations
     * themselves are built from the adapter's events.
     */
    @Nullable
    public List<TripEvent> tripEvents;
    /**
     * Captured from the map the first time events are shown and applied again in onViewCreated, so
     * a recreated view keeps the same zoom.
     */
    Double mapZoomLevel;
    /**
     * Held weakly so the retained fragment never keeps the listener alive. getNavigationHost falls
     * back to the activity.
     */
    private WeakReference<TripDetailNavigationListener> host;

    /**
     * Use this factory method to create a new instance of this fragment.
     * @param host the listener that is notified about navigation bar changes.
     * @param uuid the uuid of the selected trip.
     * @return a new instance of TripDetailEventsFragment.
     */
    public static TripDetailEventsFragment newInstance(String uuid, TripDetailNavigationListener host) {
        final TripDetailEventsFragment fragment = new TripDetailEventsFragment();

        final Bundle args = new Bundle();
        // Stored in the arguments so the uuid survives recreation by the system.
        args.putString(ARGUMENT_SELECTED_TRIP, uuid);
        fragment.setArguments(args);
        // Set directly on the instance, not in the arguments, so it is lost if the system
        // recreates the fragment. onResume and getNavigationHost then use the activity.
        fragment.host = new WeakReference<>(host);

        return fragment;
    }

    /**
     * Saves the new label on the trip, then rebuilds the title the same way updateTitle does; it
     * dereferences trip, so trip must be set when the event arrives.
     */
    private void applyLabelChange(TripLabelChangedEvent event) {
        // Removes any snackbar still on screen before the change is applied.
        snackbarOwner.dismiss();
        trip.labels = event.getLabel().toString();
        trip.save();
        TripDetailNavigationListener host = getNavigationHost();
        if (host != null) {
            TripCategory defaultCategory = TripCategory.getDefault();
            TripCategory tripCategory = TripCategory.fromName(event.getTrip().labels) != null ? TripCategory.fromName(trip.labels) : defaultCategory;
            String label = getResources().getString(R.string.trip_label_suffix, getResources().getString(tripCategory.getLabelResId()));
            // The start timestamp is read as UTC and moved into the injected zone before
            // formatting, so the title shows local time.
            org.joda.time.DateTime tripDate = new org.joda.time.DateTime(event.getTrip().startTimestamp, DateTimeZone.UTC).withZone(timeZone);
            host.updateNavigationBar(AppConstants.dateTimeFormat.print(tripDate), label);
        }
    }

    /**
     * Sets the bar title to the formatted start time and the subtitle to the category label with
     * its suffix. When fromName returns null, as for an unknown label, the default category's
     * label is used instead; with no host found, nothing happens.
     */
    private void updateTitle(@NonNull Trip trip) {
        TripDetailNavigationListener host = getNavigationHost();
        if (host != null) {
            TripCategory defaultCategory = TripCategory.getDefault();
            TripCategory tripCategory = TripCategory.fromName(trip.labels) != null ? TripCategory.fromName(trip.labels) : defaultCategory;
            String label = getResources().getString(R.string.trip_label_suffix, getResources().getString(tripCategory.getLabelResId()));
            org.joda.time.DateTime tripDate = new org.joda.time.DateTime(trip.startTimestamp, DateTimeZone.UTC).withZone(timeZone);
            host.updateNavigationBar(AppConstants.dateTimeFormat.print(tripDate), label);
        }
    }

    /**
     * The category name is lower-cased in the default locale and inserted into the error format
     * string, then shown through showMessage with false.
     */
    private void showLabelError(TripCategory label) {
        String tripCategory = getResources().getString(label.getLabelResId());
        String error = ConnectedCarApplication.getAppContext().getString(nl.anwb.android.connectedcar.R.string.trip_tagging_couldnt_apply_error);
        String snackBarErrorMessage = String.format(Locale.getDefault(), error, tripCategory.toLowerCase(Locale.getDefault()));
        snackbarOwner.showMessage(snackBarErrorMessage, false);
    }

    /**
     * Passes the events to the adapter, re-selects and scrolls to selectedPosition, and reads the
     * map zoom only while none is stored, so a later refresh keeps the zoom already saved.
     */
    private void showEvents(List<TripEvent> events) {
        adapter.setEvents(events);
        eventsList.setVisibility(View.VISIBLE);
        adapter.selectPosition(selectedPosition, true);
        eventsList.scrollToPosition(selectedPosition);
        if (mapZoomLevel == null) {
            mapZoomLevel = mapsHelper.getZoomLevel();
        }
    }

    /**
     * Hides all the state views so that refreshContent can then show exactly one of them.
     */
    private void hideAllStates() {
        loadingLayout.setVisibility(View.GONE);
        eventsList.setVisibility(View.GONE);
        noEventsLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        eventsList.setVisibility(View.GONE);
    }

    /**
     * Prefers the weakly held host. If it was never set or has been collected, the activity is
     * used when it implements the listener; otherwise null is returned and callers skip their
     * updates.
     */
    private TripDetailNavigationListener getNavigationHost() {
        final Activity activity = getActivity();
        if (host != null && host.get() != null) {
            return host.get();
        }
        else if (activity instanceof TripDetailNavigationListener) {
            return (TripDetailNavigationListener) activity;
        }
        else {
            return null;
        }
    }

    private void setupEventsList() {
        // A horizontal layout; the list scrolls sideways through the events.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        eventsList.setLayoutManager(layoutManager);
        // With START gravity the helper snaps an item to the start edge, and its callback selects
        // the snapped position, so swiping the list changes the selection.
        final com.github.rubensousa.gravitysnaphelper.GravitySnapHelper helper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START, true, position -> adapter.selectPosition(position));
        adapter.setOnSelectedChanged(new TripEventsAdapter.OnSelectedChanged() {
            @Override
            public void onSelected(final TripEvent tripEvent, final int position) {
                mapsHelper.moveCamera(tripEvent.location.latitude, tripEvent.location.longitude, -1);
            }

            @Override
            public void onSelectedChanged(final TripEvent tripEvent, final int position) {
                // The markers are refreshed first, then the list scrolls, and the position is
                // stored last so that onResume and onSaveInstanceState see it.
                updateSelection();
                smoothScrollTo(position);
                selectedPosition = position;
            }
        });
        helper.attachToRecyclerView(eventsList);
        eventsList.setAdapter(adapter);
        // Re-applies the retained selection to the freshly attached list.
        adapter.selectPosition(selectedPosition, true);
    }

    private boolean isLoading() {
        return loading;
    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showNoEvents() {
        noEventsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a handler that runs when mapsHelper reports its map operation; the handler returns
     * early while trip is null. With no events and a missing start or end location it shows the
     * no-map view instead. Otherwise it draws the route, adds annotations, centres on the first
     * event and reveals the map.
     */
    void setupMap(@Nullable final Bundle savedInstanceState) {
        mapsHelper.addOperationHandler(getActivity(), (success, errorDialog) -> {
            if (trip == null) {
                return;
            }
            mapsHelper.setAnnotationClickNotifier(TripDetailEventsFragment.this);
            if (adapter.getItemCount() == 0 && (trip.startLocation == null || trip.endLocation == null)) {
                getActivity().findViewById(R.id.trip_detail_no_map).setVisibility(View.VISIBLE);
                return;
            }
            // This point is reached when events exist even if an endpoint is missing; a missing
            // endpoint's coordinates fall back to 0.
            final double startLatitude = trip.startLocation != null ? trip.startLocation.latitude : 0;
            final double startLongitude = trip.startLocation != null ? trip.startLocation.longitude : 0;
            final double endLatitude = trip.endLocation != null ? trip.endLocation.latitude : 0;
            final double endLongitude = trip.endLocation != null ? trip.endLocation.longitude : 0;
            MapsHelper.Route route = mapsHelper.createRoute(startLatitude, startLongitude, endLatitude, endLongitude, trip.routeGeometry, false, getActivity());
            mapsHelper.showRoute(route, getActivity());
            if (tripEvents != null && tripEvents.size() > 0) {
                addEventAnnotations();
            }
            // Skipped when a saved state is passed, so a restored view does not jump back to the
            // first event.
            if (savedInstanceState == null && adapter.getItemCount() > 0) {
                mapsHelper.moveCamera(adapter.getEvents().get(0).location.latitude, adapter.getEvents().get(0).location.longitude, -1);
            }
            getActivity().findViewById(R.id.trip_detail_no_map).setVisibility(View.INVISIBLE);
            mapsHelper.setMapVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Lets the owner supply the listener again after the fragment has been recreated.
     */
    public void setHost(TripDetailNavigationListener host) {
        this.host = new WeakReference<>(host);
    }

    public void setMapZoomLevel(Double mapZoomLevel) {
        this.mapZoomLevel = mapZoomLevel;
    }

    /**
     * Chooses one state in order: loading wins; then a successful result with a non-null list
     * shows the empty layout or the events; anything else shows the error layout. For example,
     * success true with a null list shows the error. The title is taken from the field this.trip.
     */
    void refreshContent(boolean success, Trip trip, List<TripEvent> tripEvents) {
        setupMap(null);

        hideAllStates();
        if (isLoading()) {
            showLoading();
        } else if (success && tripEvents != null) {
            if (tripEvents.isEmpty()) {
                showNoEvents();
            } else {
                showEvents(tripEvents);
            }
        } else {
            showError();
        }

        if (this.trip != null) {
            updateTitle(this.trip);
        }
    }

    @Override
    public void annotationWithIdentifierClicked(final String identifier) {
        for (TripEvent tripEvent : adapter.getEvents()) {
            MapsHelper.Annotation annotation = adapter.getAnnotation(tripEvent);
            if (annotation != null && annotation.identifier.equals(identifier)) {
                adapter.selectEvent(tripEvent, false);
                break;
            }
        }
    }

    /**
     * Scrolls with animation using the end-snapping scroller; layoutManager must already be set by
     * setupEventsList.
     */
    void smoothScrollTo(final int position) {
        RecyclerView.SmoothScroller smoothScroller = new EndSnapSmoothScroller(eventsList.getContext());
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Creates one annotation per adapter event, with the normal and selected icons taken from the
     * event type and the starting state from the event's selected flag. Each annotation is stored
     * in the adapter, where updateSelection and annotationWithIdentifierClicked look it up.
     */
    public void addEventAnnotations() {
        for (TripEvent event : adapter.getEvents()) {
            MapsHelper.Annotation annotation = mapsHelper.createAnnotation(event.location.latitude, event.location.longitude, event.isSelected(), event.type.getMapIconResId(), event.type.getMapIconSelectedResId(), .5f, .5f, .5f, 1f, getActivity());
            adapter.addAnnotation(annotation);
        }
        // While the no-map view is visible, setupMap is run again so the map gets another chance
        // to draw now that annotations exist.
        if (getActivity().findViewById(R.id.trip_detail_no_map).getVisibility() == View.VISIBLE) {
            setupMap(null);
        }
    }

    public Double getMapZoomLevel() {
        return mapZoomLevel;
    }

    /**
     * Copies each event's selected flag onto its annotation, updating the unselected ones during
     * the loop and the selected one once after it, so the selected marker is always updated last.
     * Events without an annotation are skipped; with no selection, only the deselections run.
     */
    public void updateSelection() {
        MapsHelper.Annotation selectedAnnotation = null;
        for (TripEvent tripEvent : adapter.getEvents()) {
            final MapsHelper.Annotation annotation = adapter.getAnnotation(tripEvent);
            if (annotation != null) {
                annotation.selected = tripEvent.isSelected();
                if (annotation.isSelected()) {
                    selectedAnnotation = annotation;
                } else {
                    annotation.update();
                }
            }
        }
        if (selectedAnnotation != null) {
            selectedAnnotation.update();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps every field across configuration changes; only the view is
        // rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trip_detail_events, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapsHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears each event's selected flag so the next view starts without a stale highlight;
        // onResume then re-selects selectedPosition.
        for (TripEvent event : adapter.getEvents()) {
            event.setSelected(false);
        }
        mapsHelper.onPause();
    }

    /**
     * On older platform versions the child fragment manager is cleared through reflection
     * when the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (Build.VERSION.SDK_INT <= 19) {
            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (Exception e) {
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
        // Unregistering here and registering in onResume means label events arrive only while the
        // fragment is resumed; the isRegistered checks avoid registering or unregistering twice.
        if (eventBus != null && eventBus.isRegistered(this)) eventBus.unregister(this);
        mapsHelper.onPause();

        snackbarOwner.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (eventBus != null && !eventBus.isRegistered(this)) eventBus.register(this);
        // The snackbar is tied to the current view while resumed and detached again in onPause.
        snackbarOwner.attach(getActivity(), null, getView());
        Activity activity = getActivity();
        // An activity that implements the listener replaces any earlier host; otherwise the
        // earlier host is kept.
        if (activity instanceof TripDetailNavigationListener) {
            host = new WeakReference<>((TripDetailNavigationListener) activity);
        }

        mapsHelper.onResume();

        analyticsTracker.track(AppSection.TRIP, ScreenName.TRIP_DETAILS_EVENTS);

        if (tabs != null) {
            // Marks the second tab as selected whenever this screen resumes.
            tabs.getTabAt(1).select();
        }

        if (eventsList != null && adapter != null) {
            // Re-applies the retained selection to the list after resuming.
            eventsList.scrollToPosition(selectedPosition);
            adapter.selectPosition(selectedPosition, true);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        mapsHelper.onSaveInstanceState(outState);
        // Only the selection is stored here; mapsHelper writes its own state into the same bundle.
        outState.putInt(LAST_SELECTED_EVENT_POSITION, selectedPosition);
    }

    /**
     * Delivered on the main thread because both branches touch views and the snackbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripLabelChangedEvent(TripLabelChangedEvent event) {
        if (event.wasSuccessfull()) {
            applyLabelChange(event);
        }
        else {
            showLabelError(event.getLabel());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored zoom is handed to mapsHelper before the map is shown.
        if (mapZoomLevel != null) mapsHelper.setZoomLevel(mapZoomLevel);
        setupEventsList();
        mapsHelper.showMapWithOptions(getActivity(), getChildFragmentManager(), view, nl.anwb.android.connectedcar.R.id.trip_detail_map_view, savedInstanceState, true);
        if (getArguments().getString(ARGUMENT_SELECTED_TRIP) == null) return;
        if (savedInstanceState != null){
            selectedPosition = savedInstanceState.getInt(LAST_SELECTED_EVENT_POSITION, 0);
        }
        loading = false;
        // With no trip, the error text is set, its icon is hidden and refreshContent is called
        // with success false; since loading was just cleared, the error state is shown.
        if (trip == null) {
            setupMap(savedInstanceState);
            errorIcon.setVisibility(View.GONE);
            errorText.setText(R.string.trip_events_error_message);
            refreshContent(false, null, tripEvents);
        } else {
            refreshContent(true, trip, tripEvents);
        }

        // The navigation host receives tab selection events, when one is found.
        if (tabs != null) {
            TripDetailNavigationListener host = getNavigationHost();
            if (host != null) {
                tabs.addOnTabSelectedListener(host);
            }
        }

        mapsHelper.enablePanning(true);
        mapsHelper.setZoomGesturesEnabled(true);
    }
}

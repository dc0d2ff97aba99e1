/*
 * Groups trips into sections titled today, yesterday or a short localized date, and loads them
 * from the trip repository in pages of 20. loadInitial, loadMore and refresh each report start,
 * failure and success counts to a TripRequestCallback and return the repository's ResultToken.
 * loadedCount is the offset for the next page. sectionsByTitle holds one section per title, so
 * later pages extend existing sections, and a successful refresh rebuilds both the map and the
 * adapter's sections from nothing.
 */
package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.views.TripListItemView;

import org.joda.time.LocalDate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

public class TripListAdapter extends AbstractBaseRecyclerAdapter<Trip> {

  protected final Context context;
  /**
   * This is the number of trips received so far. At 0, loadMore and refresh fall back to
   * loadInitial.
   */
  int loadedCount;
  final Map<String, TripsStatelessSection> sectionsByTitle;
  private final TripRepository tripRepository;
  private final ScoreStatisticBinder scoreHelper;
  private final Locale locale;

  public TripListAdapter(Context context, TripRepository tripRepository, ScoreStatisticBinder scoreHelper, Locale locale) {
    super();
    this.context = context;
    this.tripRepository = tripRepository;
    this.sectionsByTitle = new HashMap<>();
    this.scoreHelper = scoreHelper;
    this.locale = locale;
    setHasStableIds(false);
  }

  private String sectionTitleFor(Trip trip, LocalDate currentDate) {
    // Start times are put on a calendar day in the device's default zone, so section boundaries
    // follow local midnight.
    org.joda.time.DateTime dateTime = new org.joda.time.DateTime(trip.startTimestamp, org.joda.time.DateTimeZone.getDefault());
    org.joda.time.base.AbstractPartial tripDay = dateTime.toLocalDate();
    if (currentDate.equals(tripDay)) {
      return context.getString(R.string.today);
    } else {
      // A trip one calendar day before currentDate is titled yesterday. A trip two or more days
      // earlier, or on a later day, gets the short date in the adapter's locale.
      if (org.joda.time.Days.daysBetween(tripDay, currentDate).getDays() == 1) {
        return context.getString(R.string.yesterday);
      } else {
        return tripDay.toString(AppConstants.shortDateFormat.withLocale(locale));
      }
    }
  }

  public ResultToken loadInitial(final TripRequestCallback notifier) {
    notifier.requestStarted();
    ResultCallback2<List<Trip>, DataLoadFailureReason> callback = new ResultCallback2<List<Trip>, DataLoadFailureReason>() {
      @Override public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
        // The list is still notified on failure, and the existing sections stay as they were.
        notifyDataSetChanged();
        notifier.requestFailed(reason);
      }

      @Override public void handleSuccess(List<Trip> result, ResultToken token) {
        // loadedCount is set here, not added to, while any sections already present are kept and
        // extended.
        loadedCount = result.size();
        addTripsToSections(result);
        notifyDataSetChanged();
        notifier.requestSucceeded(result.size());
      }
    };
    return tripRepository.loadTrips(20, callback);
  }

  public void saveState(Bundle outState) {
    // no-op
  }

  void addTripsToSections(List<Trip> list) {
    // A single value for today serves the whole batch, so every trip in it is titled against the
    // same day.
    LocalDate now = new LocalDate();
    for (Trip t : list) {
      String title = sectionTitleFor(t, now);
      TripsStatelessSection section;
      List<Trip> trips;
      boolean shouldNotifySectionAdded = false;
      // An existing section is extended in place. A new section is registered with the adapter
      // only once, after its first trip is in its list.
      if (sectionsByTitle.containsKey(title)) {
        section = sectionsByTitle.get(title);
        trips = section.getTrips();
      } else {
        section = new TripsStatelessSection(title, getItemClickListener(), scoreHelper);
        trips = new ArrayList<>();
        shouldNotifySectionAdded = true;
      }
      // A trip the section already holds, as judged by contains, is skipped, so receiving it twice
      // adds nothing.
      if (!trips.contains(t)) {
        trips.add(t);
      }
      section.setTrips(trips);
      sectionsByTitle.put(title, section);
      if (shouldNotifySectionAdded) {
        addSection(section);
      }
    }
  }

  public ResultToken loadMore(final TripRequestCallback notifier) {
    if (loadedCount == 0) {
      return loadInitial(notifier);
    }
    notifier.requestStarted();
    ResultCallback2<List<Trip>, DataLoadFailureReason> callback = new ResultCallback2<List<Trip>, DataLoadFailureReason>() {
      @Override public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
        notifyDataSetChanged();
        notifier.requestFailed(reason);
      }

      @Override public void handleSuccess(List<Trip> result, ResultToken token) {
        // With 20 trips loaded and a page of 20 returned, the count becomes 40, so the next
        // loadMore starts at offset 40.
        loadedCount += result.size();
        addTripsToSections(result);
        notifyDataSetChanged();
        notifier.requestSucceeded(result.size());
      }
    };
    // The current count is the offset, so this asks for up to 20 trips after those already held.
    return tripRepository.loadTrips(loadedCount, 20, callback);
  }

  public ResultToken refresh(final TripRequestCallback notifier) {
    if (loadedCount == 0) {
      return loadInitial(notifier);
    }
    notifier.requestStarted();
    ResultCallback2<List<Trip>, DataLoadFailureReason> callback = new ResultCallback2<List<Trip>, DataLoadFailureReason>() {
      @Override public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
        notifyDataSetChanged();
        notifier.requestFailed(reason);
      }

      @Override public void handleSuccess(List<Trip> result, ResultToken token) {
        // The count restarts at the size of the refreshed page. Sections are cleared only on
        // success, so a failed refresh leaves the old list in place.
        loadedCount = result.size();
        TripListAdapter.this.removeAllSections();
        sectionsByTitle.clear();
        addTripsToSections(result);
        notifyDataSetChanged();
        notifier.requestSucceeded(result.size());
      }
    };
    return tripRepository.refreshTrips(20, callback);
  }

  public Trip getTrip(int position) {
    // Every section this class adds is a TripsStatelessSection. A relative position of -1 gives
    // null.
    TripsStatelessSection section = (TripsStatelessSection) getSectionForPosition(position);
    return section.getTripAtRelativePosition(getPositionInSection(position));
  }

  static class TripsStatelessSection extends io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection {

    /**
     * The listener is held weakly, so the section does not keep it alive, and clicks are dropped
     * once it is collected.
     */
    private final WeakReference<OnItemClickListener<Trip>> listener;
    private final String title;
    private final ScoreStatisticBinder scoreHelper;

    /**
     * addTripsToSections appends to the list that getTrips returns and then sets that same list
     * back.
     */
    private List<Trip> trips;

    TripsStatelessSection(String title, OnItemClickListener<Trip> listener, ScoreStatisticBinder scoreHelper) {
      // Each section uses the plain header layout and the trip list item layout.
      super(R.layout.layout_plain_section_header, R.layout.layout_trip_list_item);
      this.listener = new WeakReference<>(listener);
      this.title = title;
      this.scoreHelper = scoreHelper;
      this.trips = new ArrayList<>();
    }

    @Override public int getContentItemsTotal() {
      return trips.size();
    }

    @Override public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
      return new HeaderViewHolder(view);
    }

    @Override public RecyclerView.ViewHolder getItemViewHolder(View view) {
      return new ItemViewHolder(view);
    }

    Trip getTripAtRelativePosition(int relativePosition) {
      // -1 gives null here instead of an index error.
      if (relativePosition == -1) {
        return null;
      }
      return trips.get(relativePosition);
    }

    List<Trip> getTrips() {
      return trips;
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
      HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
      headerHolder.title.setText(title);
    }

    @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      // position is relative to this section, so it indexes straight into its trips.
      itemHolder.tripListItemView.bindTrip(trips.get(position), scoreHelper);
    }

    private void onTripClicked(int relativeIndex, View view) {
      OnItemClickListener<Trip> delegate = listener.get();
      if (delegate == null) return;

      // An index outside the trips is ignored rather than thrown.
      if (relativeIndex < 0 || relativeIndex >= trips.size()) return;

      Trip trip = trips.get(relativeIndex);
      delegate.onItemClick(trip);
    }

    void setTrips(List<Trip> trips) {
      this.trips = trips;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
      /**
       * The trip view is the view in the item layout that has the android content id.
       */
      @BindView(android.R.id.content) TripListItemView tripListItemView;
      final View containerView;

      ItemViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
        ButterKnife.bind(this, containerView);
      }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.section_header_text_view) TextView title;

      HeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
      }
    }
  }
}

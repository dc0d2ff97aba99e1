/*
 * Shows trip events in a RecyclerView with one selected event, and keeps a list of map annotations
 * that lines up with the events by index. setEvents replaces the events and empties the
 * annotations, and callers then add annotations in event order. A row click goes through
 * selectEvent and selectPosition to the OnSelectedChanged listener, and the whole list is then
 * rebound. The time zone used to print event times is injected in the constructor.
 */
package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.TripEvent;

import java.util.ArrayList;
import java.util.List;

import nl.anwb.android.connectedcar.R;

public class TripEventsAdapter extends RecyclerView.Adapter<TripEventsAdapter.TripEventHolder> {

  protected org.joda.time.DateTimeZone timeZone;

  /**
   * onSelected fires for every in-range selection request, but onSelectedChanged fires only when
   * the selection moves or is forced.
   */
  public interface OnSelectedChanged {
    void onSelected(TripEvent event, int position);
    void onSelectedChanged(TripEvent event, int position);
  }

  private OnSelectedChanged listener;
  /**
   * -1 means that selectPosition has not selected a position yet.
   */
  private int selectedIndex = -1;

  private List<TripEvent> events = new ArrayList<>();
  private List<MapsHelper.Annotation> annotations = new ArrayList<>();

  public TripEventsAdapter() {
    super();
    ConnectedCarApplication.getInstance().getComponent().inject(this);
  }

  private void clearSelection() {
    for (TripEvent event : events) {
      event.setSelected(false);
    }
  }

  public int selectEvent(TripEvent event, boolean force) {
    // An event that is not in the list gives -1, which selectPosition ignores, and that -1 is
    // returned.
    int index = events.indexOf(event);
    selectPosition(index, force);
    return index;
  }

  public MapsHelper.Annotation getAnnotation(TripEvent event) {
    int idx = events.indexOf(event);
    // With three events and two annotations added, the third event has index 2, which is not below
    // 2, so null is returned.
    if (idx < 0 || idx >= annotations.size()) {
      return null;
    }
    return annotations.get(idx);
  }

  public List<TripEvent> getEvents() {
    return events;
  }

  public void selectPosition(int position) {
    this.selectPosition(position, false);
  }

  public void selectPosition(int position, boolean force) {
    if (position < 0 || position >= events.size())
      return;
    TripEvent event = events.get(position);
    if (listener != null) {
      listener.onSelected(event, position);
    }
    // Selecting the current position again without force stops here, after onSelected, so the list
    // is not rebound.
    if (selectedIndex == position && !force) {
      // no-op
      return;
    }

    selectedIndex = position;

    // Every event is unflagged before the new one is flagged, so only one event shows as selected.
    clearSelection();
    event.setSelected(true);

    if (listener != null) {
      listener.onSelectedChanged(event, selectedIndex);
    }
    notifyDataSetChanged();
  }

  public void setOnSelectedChanged(OnSelectedChanged listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(TripEventHolder holder, int position) {
    holder.bindTripEvent(events.get(position));
  }

  public void addAnnotation(MapsHelper.Annotation annotation) {
    annotations.add(annotation);
  }

  public void setEvents(List<TripEvent> events) {
    this.events = events;
    // The list is kept by reference and its first event is flagged as selected. Annotations start
    // empty and must be added again in event order.
    if (!this.events.isEmpty()) {
      events.get(0).setSelected(true);
    }
    annotations = new ArrayList<>(events.size());
    notifyDataSetChanged();
  }

  public TripEvent getLastEvent() {
    return events.isEmpty() ? null : events.get(events.size() - 1);
  }

  public boolean isLastEvent(TripEvent selectedEvent) {
    // Events are compared by identity, not with equals.
    return getLastEvent() == selectedEvent;
  }

  @Override
  public int getItemCount() {
    return this.events.size();
  }

  @Override
  public TripEventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.layout_trip_event_item, parent, false);
    return new TripEventHolder(v);
  }

  class TripEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.event_icon) public ImageView icon;
    @BindView(R.id.event_time) public TextView time;
    @BindView(R.id.event_type) public TextView type;

    TripEvent event;
    boolean isLast;
    private int marginForLastItem = -1;

    final RecyclerView.LayoutParams params;

    public TripEventHolder(View itemView) {
      super(itemView);
      params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    /**
     * With a screen 1080 pixels wide and an item width of 300, the margin is 780. -1 marks it as
     * not yet computed for this holder.
     */
    private void findTargetMarginForLastItem(int itemWidth) {
      // computed once: screen width minus the item width
      if (marginForLastItem == -1) {
        int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        marginForLastItem = screenWidth - itemWidth;
      }
    }

    private void populateUi() {
      findTargetMarginForLastItem(params.width);

      // The timestamp is read as UTC and moved into the injected zone before it is formatted.
      org.joda.time.DateTime eventTime = new org.joda.time.DateTime(event.timestamp, org.joda.time.DateTimeZone.UTC).withZone(timeZone);
      time.setText(AppConstants.timeFormat.print(eventTime));

      type.setText(event.type.getTypeTitleResId());
      icon.setImageResource(event.isSelected() ? event.type.getSelectedIconResId() : event.type.getIconResId());
      icon.setBackgroundResource(event.isSelected() ? R.color.tripEventSelectedBackground : R.color.tripEventBackground);

      // Other rows get 0, because a recycled holder may still carry the last row's margin.
      params.rightMargin = isLast ? marginForLastItem : 0;
    }

    public void bindTripEvent(TripEvent event) {
      this.event = event;
      this.isLast = isLastEvent(this.event);
      populateUi();
    }

    @Override
    public void onClick(View v) {
      // Clicking the row that is already selected reports only onSelected.
      selectEvent(event, false);
    }
  }
}

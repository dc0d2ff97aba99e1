/*
 * Wires a TripExportActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields, attaches click listeners that forward to the
 * activity's handlers, and resolves a color and the title string. The clickable views are also
 * kept in this binding's own fields so that unbind can detach their listeners. unbind nulls the
 * activity's view fields and may run only once; a second call throws. The superclass binds first
 * in the constructor and unbinds last.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class TripExportActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private TripExportActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the listener after the
   * target's fields are nulled.
   */
  private View exportFromClickView;

  private View exportTypeClickView;

  private View exportToClickView;

  private View exportButtonClickView;

  @UiThread
  public TripExportActivity_ViewBinding(TripExportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.export_trip_from, "field 'exportFromView' and method 'onDateFieldsClick'");
    target.exportFromView = view;
    exportFromClickView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has processed the
    // first one, so a burst of taps fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateFieldsClick(clicked);
      }
    });
    // Both date fields share onDateFieldsClick. The handler receives the clicked view so it can
    // tell the From field from the To field.
    view = Utils.findRequiredView(source, R.id.export_trip_to, "field 'exportToView' and method 'onDateFieldsClick'");
    target.exportToView = view;
    exportToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateFieldsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_trip_trip_type, "field 'exportTypeView' and method 'onTripTypeClick'");
    target.exportTypeView = view;
    exportTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTripTypeClick(clicked);
      }
    });
    target.exportFromValue = Utils.findRequiredViewAsType(source, R.id.export_trip_from_value, "field 'exportFromValue'", TextView.class);
    target.exportToValue = Utils.findRequiredViewAsType(source, R.id.export_trip_to_value, "field 'exportToValue'", TextView.class);
    target.tripTypeValue = Utils.findRequiredViewAsType(source, R.id.export_trip_trip_type_value, "field 'tripTypeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.export_trip_button, "field 'exportButton' and method 'onExportButtonPressed'");
    // castView checks that the found view is a Button and throws with the field description if it
    // is not.
    target.exportButton = Utils.castView(view, R.id.export_trip_button, "field 'exportButton'", Button.class);
    exportButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The export handler takes no argument, unlike the other click handlers, so the clicked
        // view is dropped here.
        target.onExportButtonPressed();
      }
    });
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.export_trip_progress_label, "field 'progressLabel'", TextView.class);
    target.progressSpinner = Utils.findRequiredView(source, R.id.export_trip_progress, "field 'progressSpinner'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);

    // Resources come from the source view's context, so the color and string match that view's
    // theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.activityTitle = res.getString(R.string.export_trips_screen_title);
  }

  @Override
  public void unbind() {
    TripExportActivity target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exportFromView = null;
    target.exportToView = null;
    target.exportTypeView = null;
    target.exportFromValue = null;
    target.exportToValue = null;
    target.tripTypeValue = null;
    target.exportButton = null;
    target.progressLabel = null;
    target.progressSpinner = null;
    target.emptyLayout = null;
    target.mainLayout = null;
    target.scrollView = null;

    // Removing the listeners stops the views from holding handlers that still reference the
    // activity.
    exportFromClickView.setOnClickListener(null);
    exportFromClickView = null;
    exportToClickView.setOnClickListener(null);
    exportToClickView = null;
    exportTypeClickView.setOnClickListener(null);
    exportTypeClickView = null;
    exportButtonClickView.setOnClickListener(null);
    exportButtonClickView = null;

    // The superclass unbinds last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}

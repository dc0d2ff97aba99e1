/*
 * Binds three views of a TripsFragment by resource id and loads two error strings from resources,
 * then clears the views again on unbind. The constructor runs the parent binding first and unbind
 * runs it last, so the parent's bindings exist for as long as this class's views do.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootRecyclerFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class TripsFragment_ViewBinding extends AbstractRootRecyclerFragment_ViewBinding {
  private TripsFragment target;

  @UiThread
  public TripsFragment_ViewBinding(TripsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // given class, and the quoted field text names the field in that error.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.trips_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.trips_progress_spinner, "field 'progressBar'", ProgressBar.class);
    target.emptyBody = Utils.findRequiredViewAsType(source, R.id.trips_list_empty_body, "field 'emptyBody'", TextView.class);

    // The strings are read once, at bind time, from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unknownError = res.getString(R.string.error_unknown_snackbar_title);
    target.cannotApplyTagError = res.getString(R.string.trip_tagging_couldnt_apply_error);
  }

  @Override
  public void unbind() {
    TripsFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the two strings stay on the fragment, since they are plain text
    // and hold no view.
    target.loadingLayout = null;
    target.progressBar = null;
    target.emptyBody = null;

    // The parent unbind runs only after this class's own fields have been cleared.
    super.unbind();
  }
}

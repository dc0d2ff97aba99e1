/*
 * Connects a LoadingFragment to its layout. Required lookups fill the five view fields, a
 * debouncing listener wires the call-us button to userWantsToCallForAssistance, and the error
 * title string is read from resources. unbind nulls those fields and removes the listener, and it
 * throws if the bindings were already cleared.
 */
package com.lantalio.connectedcar.fragments.fitment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class LoadingFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private LoadingFragment target;

  /**
   * Held separately so unbind can remove the listener after callUsButton is nulled.
   */
  private View callUsButtonView;

  @UiThread
  public LoadingFragment_ViewBinding(final LoadingFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.fitment_loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.fitment_error_layout, "field 'errorLayout'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fitment_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.fitment_progress_error_text, "field 'textView'", TextView.class);
    // One lookup serves both the field and the click wiring; the description names both and is
    // used if the id is missing.
    View view = Utils.findRequiredView(source, R.id.fitment_loading_call_us_button, "field 'callUsButton' and method 'userWantsToCallForAssistance'");
    target.callUsButton = Utils.castView(view, R.id.fitment_loading_call_us_button, "field 'callUsButton'", Button.class);
    callUsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userWantsToCallForAssistance();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.noDataActivityTitle = res.getString(R.string.fitment_error_activity_title);
  }

  @Override
  public void unbind() {
    LoadingFragment target = this.target;
    // A second unbind fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.errorLayout = null;
    target.progressBar = null;
    target.textView = null;
    target.callUsButton = null;

    callUsButtonView.setOnClickListener(null);
    callUsButtonView = null;

    super.unbind();
  }
}

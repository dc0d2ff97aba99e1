/*
 * Binds the seven views OdometerDialogFragment uses from its inflated layout and nulls them again
 * on unbind; the fragment creates the binding through ButterKnife.bind in onViewCreated.
 */
package com.lantalio.connectedcar.fragments.odometer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.views.LetterSpacingTextView;

import nl.anwb.android.connectedcar.R;

public class OdometerDialogFragment_ViewBinding implements Unbinder {
  private OdometerDialogFragment target;

  @UiThread
  public OdometerDialogFragment_ViewBinding(OdometerDialogFragment target, View source) {
    this.target = target;

    // Every lookup fails if its id is missing from the layout. The typed lookups also fail when
    // the view is not the declared ViewGroup, LetterSpacingTextView or TextView, while dismiss and
    // layout accept any View.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
    target.odometerText = Utils.findRequiredViewAsType(source, R.id.fragment_odometer_text, "field 'odometerText'", LetterSpacingTextView.class);
    target.lastUpdatedText = Utils.findRequiredViewAsType(source, R.id.fragment_odometer_updated_text, "field 'lastUpdatedText'", TextView.class);
    target.tapToUpdateText = Utils.findRequiredViewAsType(source, R.id.fragment_odometer_update_text, "field 'tapToUpdateText'", TextView.class);
    target.calculatedText = Utils.findRequiredViewAsType(source, R.id.fragment_odometer_estimated_text, "field 'calculatedText'", TextView.class);
    target.dismiss = Utils.findRequiredView(source, R.id.fragment_odometer_dismiss, "field 'dismiss'");
    target.layout = Utils.findRequiredView(source, R.id.fragment_layout, "field 'layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OdometerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // again.
    this.target = null;

    // Afterwards the fragment's view fields are null, so code that touches them, such as
    // refreshOdometer, must not run until a new binding exists.
    target.rootLayout = null;
    target.odometerText = null;
    target.lastUpdatedText = null;
    target.tapToUpdateText = null;
    target.calculatedText = null;
    target.dismiss = null;
    target.layout = null;
  }
}

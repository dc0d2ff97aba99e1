/*
 * Connects NameMyCarFragment to its layout. The constructor assigns the name field and the submit
 * button, and it attaches a debounced click listener that calls onSubmitButtonClicked. unbind
 * clears those fields and detaches the listener, and it may run only once.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class NameMyCarFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private NameMyCarFragment target;

  private View viewSubmitButton;

  @UiThread
  public NameMyCarFragment_ViewBinding(final NameMyCarFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.carNameField = Utils.findRequiredViewAsType(source, R.id.change_car_name_field, "field 'carNameField'", EditText.class);
    // One lookup serves both the submitButton field and the click method, so the view is found
    // once, then cast and kept for unbind.
    view = Utils.findRequiredView(source, R.id.change_car_name_submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.change_car_name_submit_button, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    // Debounced so that quick repeated taps do not start several updateVehicle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NameMyCarFragment target = this.target;
    // target is cleared first, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNameField = null;
    target.submitButton = null;

    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;

    super.unbind();
  }
}

/*
 * Connects the odometer update layout to its fragment. The constructor looks up each required
 * view, stores it on the target, and attaches one watcher and one click listener. unbind reverses
 * every step and keeps its own view references so it can detach exactly what it added.
 */
package com.lantalio.connectedcar.fragments.odometer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

/**
 * Binds the odometer field, its input layout, the message and the submit button. Typing in the
 * field reaches onOdometerTextChanged and a tap on submit reaches onSubmitButtonClicked.
 */
public class UpdateOdometerFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  private UpdateOdometerFragment target;

  private View fieldView;

  /**
   * Kept because removeTextChangedListener needs this same watcher object, not an equal one.
   */
  private TextWatcher fieldViewTextWatcher;

  private View submitView;

  @UiThread
  public UpdateOdometerFragment_ViewBinding(final UpdateOdometerFragment target, View source) {
    // The base binding gets the context, not the view, and unbind calls it only after this class
    // has released its own views.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.editTextInputLayout = Utils.findRequiredViewAsType(source, R.id.update_odometer_container, "field 'editTextInputLayout'", TextInputLayout.class);
    // Looked up once as a plain View and then cast, because the same object is also kept in
    // fieldView for removing the listener.
    view = Utils.findRequiredView(source, R.id.update_odometer_field, "field 'odometerField' and method 'onOdometerTextChanged'");
    target.odometerField = Utils.castView(view, R.id.update_odometer_field, "field 'odometerField'", EditText.class);
    fieldView = view;
    fieldViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Each keystroke, paste or programmatic setText passes the field's whole current text to
        // the fragment, not just the changed part.
        target.onOdometerTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(fieldViewTextWatcher);
    target.odometerText = Utils.findRequiredViewAsType(source, R.id.update_odometer_message, "field 'odometerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_odometer_submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.update_odometer_submit_button, "field 'submitButton'", Button.class);
    submitView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateOdometerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching
    // released views.
    this.target = null;

    target.editTextInputLayout = null;
    target.odometerField = null;
    target.odometerText = null;
    target.submitButton = null;

    ((TextView) fieldView).removeTextChangedListener(fieldViewTextWatcher);
    fieldViewTextWatcher = null;
    fieldView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}

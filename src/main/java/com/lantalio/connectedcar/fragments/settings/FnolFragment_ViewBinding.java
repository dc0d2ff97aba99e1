/*
 * Connects FnolFragment to its layout. The constructor looks up the number container, the field
 * and the submit button by id and assigns them to the fragment. It also attaches click listeners
 * that call onSubmitButtonClicked and clearTextField. unbind undoes this: it clears the fragment's
 * fields and both listeners, and it may run only once per binding.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import nl.anwb.android.connectedcar.R;

public class FnolFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private FnolFragment target;

  /**
   * The submit and clear views are kept here so that unbind can detach their listeners after the
   * fragment's fields have been nulled.
   */
  private View viewSubmitButton;

  private View viewClearButton;

  @UiThread
  public FnolFragment_ViewBinding(final FnolFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.numberFieldLayout = Utils.findRequiredViewAsType(source, R.id.fnol_number_container, "field 'numberFieldLayout'", FieldValidationLayout.class);
    target.numberField = Utils.findRequiredViewAsType(source, R.id.fnol_number_field, "field 'numberField'", EditText.class);
    // Each findRequired lookup throws if the id is missing from the inflated layout, so a layout
    // without these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.fnol_number_submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.fnol_number_submit_button, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap does not
    // send the number twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fnol_clear_button, "method 'clearTextField'");
    viewClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTextField();
      }
    });
  }

  @Override
  public void unbind() {
    FnolFragment target = this.target;
    // target is nulled before anything else, so a second unbind call fails here instead of working
    // on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberFieldLayout = null;
    target.numberField = null;
    target.submitButton = null;

    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
    viewClearButton.setOnClickListener(null);
    viewClearButton = null;

    super.unbind();
  }
}

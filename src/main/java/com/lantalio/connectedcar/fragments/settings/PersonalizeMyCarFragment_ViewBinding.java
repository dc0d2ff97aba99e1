/*
 * Connects PersonalizeMyCarFragment to its layout. The constructor assigns the name field, the
 * submit button, the car image, the scroll view and the field layout, and it attaches a debounced
 * click listener that calls onSubmitButtonClicked. unbind clears all five fields and the submit
 * listener, and it may run only once.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import nl.anwb.android.connectedcar.R;

public class PersonalizeMyCarFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private PersonalizeMyCarFragment target;

  /**
   * Only the submit view is kept, because only its listener is attached here. The fragment sets
   * the image's click listener and the scroll view's touch listener itself.
   */
  private View viewSubmitButton;

  @UiThread
  public PersonalizeMyCarFragment_ViewBinding(final PersonalizeMyCarFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.carNameField = Utils.findRequiredViewAsType(source, R.id.change_car_name_field, "field 'carNameField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_car_name_submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.change_car_name_submit_button, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    // Debounced so that quick repeated taps do not save the image and send the update more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonClicked();
      }
    });
    // Each required lookup throws if its id is missing, so a layout without any one of these views
    // fails when it is bound.
    target.carImage = Utils.findRequiredViewAsType(source, R.id.personalize_image, "field 'carImage'", CircleImageView.class);
    target.personalizeScrollView = Utils.findRequiredViewAsType(source, R.id.personalize_scrollview, "field 'personalizeScrollView'", ScrollView.class);
    target.carNameFieldLayout = Utils.findRequiredViewAsType(source, R.id.car_name_field_layout, "field 'carNameFieldLayout'", FieldValidationLayout.class);
  }

  @Override
  public void unbind() {
    PersonalizeMyCarFragment target = this.target;
    // target is cleared before the fields are released, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNameField = null;
    target.submitButton = null;
    target.carImage = null;
    target.personalizeScrollView = null;
    target.carNameFieldLayout = null;

    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;

    super.unbind();
  }
}

/*
 * ButterKnife binding for ResetPasswordUpdateFormFragment. The constructor first hands the target
 * and context to the parent binding. It then looks up the password field, its validation layout
 * and the submit button in the inflated view, and copies the navigation title and two validation
 * messages from resources into the fragment. unbind reverses only the view lookups.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FieldValidationLayout;
import com.lantalio.connectedcar.views.PasswordEditText;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordUpdateFormFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private ResetPasswordUpdateFormFragment target;

  @UiThread
  public ResetPasswordUpdateFormFragment_ViewBinding(ResetPasswordUpdateFormFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // inflated layout must contain all three views.
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.reset_password_update_password_field, "field 'passwordField'", PasswordEditText.class);
    target.passwordFieldLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_update_password_field_layout, "field 'passwordFieldLayout'", FieldValidationLayout.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.reset_password_update_submit_button, "field 'submitButton'", Button.class);

    // The strings are read once here, so a later configuration change is not reflected until a new
    // binding is created.
    Resources res = source.getContext().getResources();
    target.navTitle = res.getString(R.string.reset_password_update_navigation_title);
    target.validationInvalidPassword = res.getString(R.string.validation_invalid_password);
    target.validationMissingPassword = res.getString(R.string.validation_missing_password);
  }

  @Override
  public void unbind() {
    ResetPasswordUpdateFormFragment target = this.target;
    // A second unbind throws rather than clearing twice. The string fields are left set because
    // they hold no view references that could leak.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordField = null;
    target.passwordFieldLayout = null;
    target.submitButton = null;

    super.unbind();
  }
}

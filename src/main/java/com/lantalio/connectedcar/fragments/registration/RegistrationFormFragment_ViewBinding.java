/*
 * Binds the registration form's views, submit click and strings into the fragment's fields, and
 * clears them again. The constructor looks up each view by id in the inflated source view, casts
 * it to its field's type and stores it directly in the fragment. It then resolves the title and
 * validation strings from the same context's resources. The submit button is the only view that
 * also gets a listener, which forwards taps to the fragment's onClick. unbind reverses this once:
 * it nulls the view fields, removes the listener and then runs the base binding's cleanup.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FieldValidationLayout;
import com.lantalio.connectedcar.views.PasswordEditText;

import nl.anwb.android.connectedcar.R;

public class RegistrationFormFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * This is the bound fragment. The constructor sets it and unbind nulls it, which is how a second
   * unbind call is detected.
   */
  private RegistrationFormFragment fragment;

  /**
   * This is kept apart from the fragment's submitButton field, so unbind can still remove the
   * click listener after that field has been nulled.
   */
  private View submitButtonView;

  /**
   * This must run on the main thread, after the layout is inflated into source. Every lookup is a
   * required one: Butter Knife's Utils throws if an id is missing or names a view of another type,
   * and the quoted description names the field in that error.
   */
  @UiThread
  public RegistrationFormFragment_ViewBinding(RegistrationFormFragment fragment, View source) {
    super(fragment, source.getContext());

    this.fragment = fragment;

    fragment.emailFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_email_field_layout, "field 'emailFieldLayout'", FieldValidationLayout.class);
    fragment.confirmEmailFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_confirm_email_field_layout, "field 'confirmEmailFieldLayout'", FieldValidationLayout.class);
    fragment.membershipFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_membership_field_layout, "field 'membershipFieldLayout'", FieldValidationLayout.class);
    fragment.postcodeFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_postcode_field_layout, "field 'postcodeFieldLayout'", FieldValidationLayout.class);
    fragment.passwordFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_password_field_layout, "field 'passwordFieldLayout'", FieldValidationLayout.class);
    fragment.confirmPasswordFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_confirm_password_field_layout, "field 'confirmPasswordFieldLayout'", FieldValidationLayout.class);
    fragment.fnolFieldLayout = Utils.findRequiredViewAsType(source, R.id.registration_fnol_layout, "field 'fnolFieldLayout'", FieldValidationLayout.class);
    fragment.emailField = Utils.findRequiredViewAsType(source, R.id.registration_email_field, "field 'emailField'", EditText.class);
    fragment.confirmEmailField = Utils.findRequiredViewAsType(source, R.id.registration_confirm_email_field, "field 'confirmEmailField'", EditText.class);
    fragment.membershipNoLabel = Utils.findRequiredViewAsType(source, R.id.registration_membership_no_label, "field 'membershipNoLabel'", TextView.class);
    fragment.membershipNoField = Utils.findRequiredViewAsType(source, R.id.registration_membership_no_field, "field 'membershipNoField'", EditText.class);
    fragment.postcodeField = Utils.findRequiredViewAsType(source, R.id.registration_postcode_field, "field 'postcodeField'", EditText.class);
    fragment.passwordField = Utils.findRequiredViewAsType(source, R.id.registration_password_field, "field 'passwordField'", PasswordEditText.class);
    fragment.confirmPasswordField = Utils.findRequiredViewAsType(source, R.id.registration_confirm_password_field, "field 'confirmPasswordField'", PasswordEditText.class);
    // The button is looked up as a plain View first because it serves both as a field and as a
    // click binding; the cast to Button follows separately.
    View submitButton = Utils.findRequiredView(source, R.id.registration_submit_button, "field 'submitButton' and method 'onClick'");
    fragment.submitButton = Utils.castView(submitButton, R.id.registration_submit_button, "field 'submitButton'", Button.class);
    submitButtonView = submitButton;
    // DebouncingOnClickListener ignores further taps that arrive before it re-enables itself, so a
    // quick double tap calls onClick once.
    submitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        fragment.onClick();
      }
    });
    fragment.submitButtonDisabled = Utils.findRequiredViewAsType(source, R.id.registration_submit_button_disabled, "field 'submitButtonDisabled'", Button.class);
    fragment.registrationFormScrollView = Utils.findRequiredViewAsType(source, R.id.registration_form_scroll_view, "field 'registrationFormScrollView'", ScrollView.class);
    fragment.registrationDisclaimerView = Utils.findRequiredViewAsType(source, R.id.registration_disclaimer, "field 'registrationDisclaimerView'", TextView.class);
    fragment.nameMyCarGroup = Utils.findRequiredViewAsType(source, R.id.registration_car_name_group, "field 'nameMyCarGroup'", ViewGroup.class);
    fragment.nameMyCarEntry = Utils.findRequiredViewAsType(source, R.id.registration_car_name_field, "field 'nameMyCarEntry'", EditText.class);
    fragment.fnolGroup = Utils.findRequiredViewAsType(source, R.id.registration_fnol_group, "field 'fnolGroup'", ViewGroup.class);
    fragment.fnolEntry = Utils.findRequiredViewAsType(source, R.id.registration_fnol_field, "field 'fnolEntry'", EditText.class);
    // The strings are read once, at bind time, so they follow the configuration in effect when the
    // view was bound.
    Context context = source.getContext();
    Resources resources = context.getResources();
    fragment.actionBarTitle = resources.getString(R.string.register_activity_title);
    fragment.validationInvalidEmail = resources.getString(R.string.validation_invalid_email);
    fragment.validationInvalidPassword = resources.getString(R.string.validation_invalid_password);
    fragment.validationMissingEmail = resources.getString(R.string.validation_missing_email);
    fragment.validationEmailAddressesDoNotMatch = resources.getString(R.string.registration_not_matched_email_address);
    fragment.validationMissingPassword = resources.getString(R.string.validation_missing_password);
    fragment.validationMissingMembershipNumber = resources.getString(R.string.validation_missing_membership_number);
    fragment.validationMissingPostcode = resources.getString(R.string.validation_missing_postcode);
    fragment.validationPasswordDoNotMatch = resources.getString(R.string.registration_not_matched_password);
    fragment.validationMissingConfirmPassword = resources.getString(R.string.registration_confirm_password_placeholder);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so it can be nulled first. A second unbind call then finds
    // null and throws instead of clearing everything twice.
    RegistrationFormFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Only view references are cleared here. The string fields keep their values, since they hold
    // no reference into the view hierarchy.
    fragment.emailFieldLayout = null;
    fragment.confirmEmailFieldLayout = null;
    fragment.membershipFieldLayout = null;
    fragment.postcodeFieldLayout = null;
    fragment.passwordFieldLayout = null;
    fragment.confirmPasswordFieldLayout = null;
    fragment.fnolFieldLayout = null;
    fragment.emailField = null;
    fragment.confirmEmailField = null;
    fragment.membershipNoLabel = null;
    fragment.membershipNoField = null;
    fragment.postcodeField = null;
    fragment.passwordField = null;
    fragment.confirmPasswordField = null;
    fragment.submitButton = null;
    fragment.submitButtonDisabled = null;
    fragment.registrationFormScrollView = null;
    fragment.registrationDisclaimerView = null;
    fragment.nameMyCarGroup = null;
    fragment.nameMyCarEntry = null;
    fragment.fnolGroup = null;
    fragment.fnolEntry = null;

    // Removing the listener drops the anonymous listener's capture of the fragment, so the button
    // no longer calls into it.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    // The base class cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

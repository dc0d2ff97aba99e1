/*
 * Binds the progress fragment's panels, buttons and texts from its inflated layout into the
 * fragment's fields, and loads its error strings from resources. unbind clears the view fields
 * again. No click listener is attached here; the fragment sets itself as the listener on both
 * buttons in onViewCreated.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class RegistrationProgressFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * This is null after unbind, which lets a second unbind call be caught.
   */
  private RegistrationProgressFragment fragment;


  /**
   * Every lookup is required: Butter Knife's Utils throws if an id is missing from source or names
   * a view of another type, using the quoted field description in the message. This must run on
   * the main thread, after inflation.
   */
  @UiThread
  public RegistrationProgressFragment_ViewBinding(RegistrationProgressFragment fragment, View source) {
    super(fragment, source.getContext());

    this.fragment = fragment;

    fragment.loadingLayout = Utils.findRequiredViewAsType(source, R.id.register_loading_layout, "field 'loadingLayout'", ViewGroup.class);
    fragment.errorLayout = Utils.findRequiredViewAsType(source, R.id.register_error_layout, "field 'errorLayout'", ViewGroup.class);
    fragment.action1Button = Utils.findRequiredViewAsType(source, R.id.register_button_action_1, "field 'action1Button'", Button.class);
    fragment.action2Button = Utils.findRequiredViewAsType(source, R.id.register_button_action_2, "field 'action2Button'", Button.class);
    fragment.errorTitleText = Utils.findRequiredViewAsType(source, R.id.register_error_title_text, "field 'errorTitleText'", TextView.class);
    fragment.errorBodyText = Utils.findRequiredViewAsType(source, R.id.register_error_body_text, "field 'errorBodyText'", TextView.class);
    fragment.registerLoadingText = Utils.findRequiredViewAsType(source, R.id.register_loading, "field 'registerLoadingText'", TextView.class);
    // The strings are read once, from the context of the bound view.
    Context context = source.getContext();
    Resources resources = context.getResources();
    fragment.errorMembershipNotFoundBody = resources.getString(R.string.error_registration_membership_not_found_body);
    fragment.errorAccountExistsTitle = resources.getString(R.string.error_register_account_already_exists_title);
    fragment.errorAccountExistsBody = resources.getString(R.string.error_register_account_already_exists_body);
    fragment.errorMissingDataTitle = resources.getString(R.string.error_missing_data_title);
    fragment.errorMissingDataBody = resources.getString(R.string.error_missing_data_body);
    fragment.errorInvalidEmailTitle = resources.getString(R.string.error_invalid_email_title);
    fragment.errorInvalidEmailBody = resources.getString(R.string.error_invalid_email_body);
    fragment.errorInvalidPasswordTitle = resources.getString(R.string.error_invalid_password_title);
    fragment.errorInvalidPasswordBody = resources.getString(R.string.error_invalid_password_body);
  }

  @Override
  public void unbind() {
    // The field is taken into a local before it is nulled, so a repeat call hits the check and
    // throws rather than running twice.
    RegistrationProgressFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Only view fields are cleared. The error strings stay, since they hold no view reference, and
    // the buttons keep the fragment as their listener because only the fields are dropped here.
    fragment.loadingLayout = null;
    fragment.errorLayout = null;
    fragment.action1Button = null;
    fragment.action2Button = null;
    fragment.errorTitleText = null;
    fragment.errorBodyText = null;
    fragment.registerLoadingText = null;

    super.unbind();
  }
}

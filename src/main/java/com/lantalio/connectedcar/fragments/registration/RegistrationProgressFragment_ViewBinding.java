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

/**
 * Binds the progress screen's views and its error strings into the fragment. unbind() clears only
 * the views.
 */
public class RegistrationProgressFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private RegistrationProgressFragment fragment;


  @UiThread
  public RegistrationProgressFragment_ViewBinding(RegistrationProgressFragment introductionFragment, View source) {
    // The superclass binds its own part first, using the source view's context.
    super(introductionFragment, source.getContext());

    this.fragment = introductionFragment;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    introductionFragment.loadingLayout = Utils.findRequiredViewAsType(source, R.id.register_loading_layout, "field 'loadingLayout'", ViewGroup.class);
    introductionFragment.errorLayout = Utils.findRequiredViewAsType(source, R.id.register_error_layout, "field 'errorLayout'", ViewGroup.class);
    introductionFragment.action1Button = Utils.findRequiredViewAsType(source, R.id.register_button_action_1, "field 'action1Button'", Button.class);
    introductionFragment.action2Button = Utils.findRequiredViewAsType(source, R.id.register_button_action_2, "field 'action2Button'", Button.class);
    introductionFragment.errorTitleText = Utils.findRequiredViewAsType(source, R.id.register_error_title_text, "field 'errorTitleText'", TextView.class);
    introductionFragment.errorBodyText = Utils.findRequiredViewAsType(source, R.id.register_error_body_text, "field 'errorBodyText'", TextView.class);
    introductionFragment.registerLoadingText = Utils.findRequiredViewAsType(source, R.id.register_loading, "field 'registerLoadingText'", TextView.class);
    Context context = source.getContext();
    Resources resources = context.getResources();
    // Read once at bind time into the fields that showFailureState uses.
    introductionFragment.errorMembershipNotFoundBody = resources.getString(R.string.error_registration_membership_not_found_body);
    introductionFragment.errorAccountExistsTitle = resources.getString(R.string.error_register_account_already_exists_title);
    introductionFragment.errorAccountExistsBody = resources.getString(R.string.error_register_account_already_exists_body);
    introductionFragment.errorMissingDataTitle = resources.getString(R.string.error_missing_data_title);
    introductionFragment.errorMissingDataBody = resources.getString(R.string.error_missing_data_body);
    introductionFragment.errorInvalidEmailTitle = resources.getString(R.string.error_invalid_email_title);
    introductionFragment.errorInvalidEmailBody = resources.getString(R.string.error_invalid_email_body);
    introductionFragment.errorInvalidPasswordTitle = resources.getString(R.string.error_invalid_password_title);
    introductionFragment.errorInvalidPasswordBody = resources.getString(R.string.error_invalid_password_body);
  }

  @Override
  public void unbind() {
    RegistrationProgressFragment introductionFragment = this.fragment;
    // A second unbind() throws instead of silently doing nothing.
    if (introductionFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Only view fields are cleared. The string fields keep their values after unbind.
    introductionFragment.loadingLayout = null;
    introductionFragment.errorLayout = null;
    introductionFragment.action1Button = null;
    introductionFragment.action2Button = null;
    introductionFragment.errorTitleText = null;
    introductionFragment.errorBodyText = null;
    introductionFragment.registerLoadingText = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}

/*
 * Fills the progress fragment's view fields by looking up each id in the inflated view and casting
 * the result to the declared type. It also loads the error toolbar title from resources. unbind
 * reverses this by nulling the same view fields and then calling the parent's unbind. Because
 * target is cleared on the first call, unbind can run only once per binding.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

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

public class RegistrationConfirmationProgressFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private RegistrationConfirmationProgressFragment target;

  @UiThread
  public RegistrationConfirmationProgressFragment_ViewBinding(RegistrationConfirmationProgressFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout
    // must contain all seven views.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_progress_loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.register_confirmation_progress_loading_text, "field 'loadingText'", TextView.class);
    target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_progress_loaded_layout, "field 'loadedLayout'", ViewGroup.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_progress_title, "field 'titleText'", TextView.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_progress_body, "field 'bodyText'", TextView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_try_again_button, "field 'doneButton'", Button.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_settings_button, "field 'settingsButton'", Button.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Not cleared in unbind; as a plain String it stays usable after the views are gone.
    target.errorToolbarTitle = res.getString(R.string.registration_confirmation_error_toolbar_title);
  }

  @Override
  public void unbind() {
    RegistrationConfirmationProgressFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.loadingText = null;
    target.loadedLayout = null;
    target.titleText = null;
    target.bodyText = null;
    target.doneButton = null;
    target.settingsButton = null;

    super.unbind();
  }
}

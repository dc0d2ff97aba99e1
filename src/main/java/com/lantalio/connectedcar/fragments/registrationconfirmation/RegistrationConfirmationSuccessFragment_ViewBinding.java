/*
 * Looks up the next button and title view by id in the inflated view, casting each to its declared
 * type, and loads the success toolbar title string into the fragment. unbind nulls the two view
 * fields, leaves the string in place and calls the parent's unbind. Calling unbind twice throws
 * IllegalStateException because target is cleared on the first call.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class RegistrationConfirmationSuccessFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private RegistrationConfirmationSuccessFragment target;

  @UiThread
  public RegistrationConfirmationSuccessFragment_ViewBinding(RegistrationConfirmationSuccessFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    target.nextButton = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_success_next_button, "field 'nextButton'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_title, "field 'titleView'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.registration_confirmation_success_toolbar_title);
  }

  @Override
  public void unbind() {
    RegistrationConfirmationSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.titleView = null;

    super.unbind();
  }
}

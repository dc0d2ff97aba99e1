/*
 * Binds the fragment's two identifier text views, the dialog accent colour and the three sign-out
 * strings from an inflated view, and releases the views on unbind. The superclass binding handles
 * inherited fields, running first on bind and last on unbind.
 */
package com.lantalio.connectedcar.fragments.more.useraccount;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class UserAccountSettingsFragment_ViewBinding extends AbstractRootListFragment_ViewBinding {
  private UserAccountSettingsFragment target;

  @UiThread
  public UserAccountSettingsFragment_ViewBinding(UserAccountSettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails if its id is absent from the layout or the view found there is
    // not a TextView.
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.user_account_device_id, "field 'deviceId'", TextView.class);
    target.driverId = Utils.findRequiredViewAsType(source, R.id.user_account_driver_id, "field 'driverId'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // The colour and strings are resolved through the source view's context and resources.
    target.accentColor = ContextCompat.getColor(context, R.color.dialogButtonsAccentColor);

    target.signOutTitle = res.getString(R.string.user_account_settings_sign_out);
    target.signOutDialogOKTitle = res.getString(R.string.user_account_settings_sign_out_confirm);
    target.signOutDialogCancelTitle = res.getString(R.string.user_account_settings_sign_out_cancel);
  }

  @Override
  public void unbind() {
    UserAccountSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw; only the two views are released, and the colour
    // and strings stay on the fragment.
    this.target = null;

    target.deviceId = null;
    target.driverId = null;

    super.unbind();
  }
}

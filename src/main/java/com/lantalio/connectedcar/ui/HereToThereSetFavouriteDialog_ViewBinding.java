/*
 * Binds the twelve views of HereToThereSetFavouriteDialog from a view tree and clears them again
 * on unbind. The constructor assigns every field of the target. unbind sets the same fields to
 * null and can run only once per binding instance.
 */
package com.lantalio.connectedcar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class HereToThereSetFavouriteDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the flag that detects a repeated
   * unbind.
   */
  private HereToThereSetFavouriteDialog target;

  @UiThread
  public HereToThereSetFavouriteDialog_ViewBinding(HereToThereSetFavouriteDialog target,
      View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is absent or the
    // view has the wrong class. A layout missing any of these twelve ids therefore fails at bind
    // time rather than at first use.
    target.layoutSetHome = Utils.findRequiredViewAsType(source, R.id.set_home_layout, "field 'layoutSetHome'", ViewGroup.class);
    target.layoutSetWork = Utils.findRequiredViewAsType(source, R.id.set_work_layout, "field 'layoutSetWork'", ViewGroup.class);
    target.layoutSetOther = Utils.findRequiredViewAsType(source, R.id.set_other_layout, "field 'layoutSetOther'", ViewGroup.class);
    target.layoutReplaceHome = Utils.findRequiredViewAsType(source, R.id.replace_home_layout, "field 'layoutReplaceHome'", ViewGroup.class);
    target.layoutReplaceWork = Utils.findRequiredViewAsType(source, R.id.replace_work_layout, "field 'layoutReplaceWork'", ViewGroup.class);
    target.layoutReplaceOther = Utils.findRequiredViewAsType(source, R.id.replace_other_layout, "field 'layoutReplaceOther'", ViewGroup.class);
    target.buttonSetHome = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_set_home_button, "field 'buttonSetHome'", Button.class);
    target.buttonSetWork = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_set_work_button, "field 'buttonSetWork'", Button.class);
    target.buttonSetOther = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_set_other_button, "field 'buttonSetOther'", Button.class);
    target.buttonReplaceHome = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_replace_home_button, "field 'buttonReplaceHome'", Button.class);
    target.buttonReplaceWork = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_replace_work_button, "field 'buttonReplaceWork'", Button.class);
    target.buttonReplaceOther = Utils.findRequiredViewAsType(source, R.id.set_favourite_dialog_replace_other_button, "field 'buttonReplaceOther'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HereToThereSetFavouriteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind on this instance throws at the check above.
    this.target = null;

    // After this the dialog's fields are null, so its listener setters, updateLayoutVisibility and
    // onStop would throw NullPointerException if called.
    target.layoutSetHome = null;
    target.layoutSetWork = null;
    target.layoutSetOther = null;
    target.layoutReplaceHome = null;
    target.layoutReplaceWork = null;
    target.layoutReplaceOther = null;
    target.buttonSetHome = null;
    target.buttonSetWork = null;
    target.buttonSetOther = null;
    target.buttonReplaceHome = null;
    target.buttonReplaceWork = null;
    target.buttonReplaceOther = null;
  }
}

/*
 * Fills BadgeShareView's image, name and description fields from the source view by id and type,
 * and nulls them on unbind. A missing id or a view of the wrong class throws while the binding is
 * being built.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class BadgeShareView_ViewBinding implements Unbinder {
  private BadgeShareView target;

  @UiThread
  public BadgeShareView_ViewBinding(BadgeShareView target, View source) {
    this.target = target;

    target.badgeImageView = Utils.findRequiredViewAsType(source, R.id.badge_share_image, "field 'badgeImageView'", ImageView.class);
    // The name view must be the app's CustomFontTextView; a plain TextView fails the type check.
    target.badgeName = Utils.findRequiredViewAsType(source, R.id.badge_share_name, "field 'badgeName'", CustomFontTextView.class);
    target.badgeDescription = Utils.findRequiredViewAsType(source, R.id.badge_share_description, "field 'badgeDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeShareView target = this.target;
    // The target is dropped on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeImageView = null;
    target.badgeName = null;
    target.badgeDescription = null;
  }
}

/*
 * Binds UpgradingUserActivity's container and progress views from the source view and clears them
 * again in unbind. A second unbind throws because target is already null by then. The container id
 * comes from the imported R class, while progress_layout uses the app's fully qualified R class.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import re.notifica.R;

public class UpgradingUserActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private UpgradingUserActivity target;

  @UiThread
  public UpgradingUserActivity_ViewBinding(UpgradingUserActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainContainer = Utils.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.progressLayout = Utils.findRequiredView(source, nl.anwb.android.connectedcar.R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    UpgradingUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.progressLayout = null;

    super.unbind();
  }
}

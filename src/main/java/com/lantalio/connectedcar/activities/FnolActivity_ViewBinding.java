/*
 * Connects FnolActivity to its layout. The constructor finds the required container and progress
 * views under the given root view and reads the screen title string from resources. unbind then
 * drops the two view references before the parent binding clears its own.
 */
package com.lantalio.connectedcar.activities;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import re.notifica.R;

public class FnolActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private FnolActivity target;

  @UiThread
  public FnolActivity_ViewBinding(FnolActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mainContainer = Utils.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.progressLayout = Utils.findRequiredView(source, nl.anwb.android.connectedcar.R.id.progress_layout, "field 'progressLayout'");
    Resources res = source.getContext().getResources();
    target.activityTitle = res.getString(nl.anwb.android.connectedcar.R.string.fnol_screen_title);
  }

  @CallSuper
  @Override
  public void unbind() {
    FnolActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mainContainer = null;
    target.progressLayout = null;
    super.unbind();
  }
}

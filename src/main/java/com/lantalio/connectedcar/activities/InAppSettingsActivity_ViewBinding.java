/*
 * Binds InAppSettingsActivity's progressLayout to the required progress_layout view under the
 * given root, after the parent binding has run. On unbind it clears that field before the parent
 * clears its own, and target is kept only so unbind can reach it.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class InAppSettingsActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private InAppSettingsActivity target;

  @UiThread
  public InAppSettingsActivity_ViewBinding(InAppSettingsActivity target, View source) {
    super(target, source);
    this.target = target;
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
  }

  @CallSuper
  @Override
  public void unbind() {
    InAppSettingsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.progressLayout = null;
    super.unbind();
  }
}

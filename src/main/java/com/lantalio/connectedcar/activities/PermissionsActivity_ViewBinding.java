/*
 * Binds PermissionsActivity's progress overlay view after the parent binding runs. unbind clears
 * that field and fails on a repeated call before handing over to the parent's cleanup.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class PermissionsActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private PermissionsActivity target;

  @UiThread
  public PermissionsActivity_ViewBinding(PermissionsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    PermissionsActivity target = this.target;
    // Throws on a second call because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;

    super.unbind();
  }
}

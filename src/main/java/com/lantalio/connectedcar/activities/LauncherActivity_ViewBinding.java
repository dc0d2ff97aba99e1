/*
 * Binds LauncherActivity's progressBar to the required progress_loader view, checked as a
 * ProgressBar, after the parent binding has bound its fields. unbind clears that field first and
 * then lets the parent clear its own, and it fails if called a second time.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class LauncherActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    super(target, source);
    this.target = target;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.progressBar = null;
    super.unbind();
  }
}

/*
 * Binds LoginActivity's loginBackground to the required login_form_background view after the
 * parent binding has run. On unbind it clears that field before the parent clears its own. target
 * is held only until unbind, and a second unbind throws.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class LoginActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);
    this.target = target;
    target.loginBackground = Utils.findRequiredView(source, R.id.login_form_background, "field 'loginBackground'");
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.loginBackground = null;
    super.unbind();
  }
}

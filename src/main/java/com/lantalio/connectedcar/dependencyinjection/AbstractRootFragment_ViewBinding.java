/*
 * Generated binding for AbstractRootFragment. It binds no views, only resolves the OK button text
 * from a Context, so unbind has nothing to clear. The View overload simply delegates using the
 * view's context.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import nl.anwb.android.connectedcar.R;

public class AbstractRootFragment_ViewBinding implements Unbinder {

  @Deprecated
  @UiThread
  public AbstractRootFragment_ViewBinding(AbstractRootFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public AbstractRootFragment_ViewBinding(AbstractRootFragment target, Context context) {
    target.errorAlertOKButtonText = context.getResources().getString(R.string.error_alert_ok_button_title);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

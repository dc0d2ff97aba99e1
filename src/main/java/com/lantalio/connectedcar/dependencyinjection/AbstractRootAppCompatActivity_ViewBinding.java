/*
 * Generated view binding for AbstractRootAppCompatActivity. The constructor looks up the toolbar,
 * title and subtitle as optional views, leaving null where the source lacks an id, and loads the
 * OK button text. The toolbar id comes from re.notifica.R and the rest from the app's R.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import re.notifica.R;

public class AbstractRootAppCompatActivity_ViewBinding implements Unbinder {
  private AbstractRootAppCompatActivity target;

  @UiThread
  public AbstractRootAppCompatActivity_ViewBinding(AbstractRootAppCompatActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findOptionalViewAsType(source, nl.anwb.android.connectedcar.R.id.toolbar_title, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findOptionalViewAsType(source, nl.anwb.android.connectedcar.R.id.toolbar_subtitle, "field 'subtitleText'", TextView.class);
    Resources res = source.getContext().getResources();
    target.errorAlertOKButtonText = res.getString(nl.anwb.android.connectedcar.R.string.error_alert_ok_button_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractRootAppCompatActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the resolved string stays on the activity.
    target.toolbar = null;
    target.titleText = null;
    target.subtitleText = null;
  }
}

/*
 * Binds the three toolbar views of MyCarActivity and reads its navigation title string when
 * constructed, after the parent binding has run. unbind clears the view fields once and then lets
 * the parent clear its own; the string field is left as it is.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class MyCarActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private MyCarActivity target;

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    super(target, source);
    this.target = target;

    target.normalToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'normalToolbar'", Toolbar.class);
    target.normalTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_normal_title, "field 'normalTitleText'", TextView.class);
    target.normalSubtitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_normal_subtitle, "field 'normalSubtitleText'", TextView.class);
    Context context = source.getContext();
    // The string is read once at bind time, so it follows the configuration the view had when
    // bound.
    target.navTitle = context.getResources().getString(R.string.ht_nav_title);
  }

  @Override
  public void unbind() {
    MyCarActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalToolbar = null;
    target.normalTitleText = null;
    target.normalSubtitleText = null;

    super.unbind();
  }
}

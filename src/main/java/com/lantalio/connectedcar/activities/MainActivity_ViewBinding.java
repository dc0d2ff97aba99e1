/*
 * Fills a MainActivity's view and color fields from a view hierarchy and clears them again on
 * unbind. The constructor calls the parent binding first, then looks up each required view by id
 * and checks its type. It resolves three colors from the source view's context. unbind nulls the
 * same view fields before calling the parent's unbind.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;
import com.lantalio.connectedcar.ui.CustomClickAHBottomNavigation;

import nl.anwb.android.connectedcar.R;

public class MainActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type, so a layout change shows up when binding happens.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", CustomClickAHBottomNavigation.class);
    target.dashboardToolbar = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar, "field 'dashboardToolbar'", ViewGroup.class);
    target.dashboardToolbarLoadingLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_loading_layout, "field 'dashboardToolbarLoadingLayout'", ViewGroup.class);
    target.dashboardToolbarLoadedLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_loaded_layout, "field 'dashboardToolbarLoadedLayout'", ViewGroup.class);
    target.dashboardTitleTextView = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_title, "field 'dashboardTitleTextView'", TextView.class);
    target.dashboardSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_subtitle, "field 'dashboardSubtitleTextView'", TextView.class);
    target.dashboardNameCarTapArea = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_name_car_layout, "field 'dashboardNameCarTapArea'", ViewGroup.class);
    target.dashboardNameCarTextView = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_name_car_text, "field 'dashboardNameCarTextView'", TextView.class);
    target.dashboardToolbarCallButton = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar_call, "field 'dashboardToolbarCallButton'", Button.class);

    // Colors are resolved through the source view's context, so they follow that context's theme
    // and configuration.
    Context context = source.getContext();
    target.bottomBarColor = ContextCompat.getColor(context, R.color.colorNavigationBackground);
    target.bottomBarActiveColor = ContextCompat.getColor(context, R.color.colorBottomBarActiveItem);
    target.bottomBarInactiveColor = ContextCompat.getColor(context, R.color.colorBottomBarInactiveItem);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the color ints keep their values.
    target.bottomNavigation = null;
    target.dashboardToolbar = null;
    target.dashboardToolbarLoadingLayout = null;
    target.dashboardToolbarLoadedLayout = null;
    target.dashboardTitleTextView = null;
    target.dashboardSubtitleTextView = null;
    target.dashboardNameCarTapArea = null;
    target.dashboardNameCarTextView = null;
    target.dashboardToolbarCallButton = null;

    super.unbind();
  }
}

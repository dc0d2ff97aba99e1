/*
 * Binds FindMyCarFragment's views and click handlers to an inflated layout. The constructor looks
 * up the title, direction button and menu, attaches debounced click listeners to the direction
 * button and the two recenter buttons, and loads the updating subtitle string. unbind detaches and
 * releases all of these.
 */
package com.lantalio.connectedcar.fragments.findmycar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class FindMyCarFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private FindMyCarFragment target;

  private View getDirectionButtonView;

  private View centerOnDeviceView;

  private View centerOnUserView;

  @UiThread
  public FindMyCarFragment_ViewBinding(final FindMyCarFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // A required view that is missing makes the lookup fail; the quoted description names the
    // field or method involved.
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.fmc_car_location_title, "field 'locationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fmc_get_direction_button, "field 'getDirectionButton' and method 'getDirectionClicked'");
    target.getDirectionButton = Utils.castView(view, R.id.fmc_get_direction_button, "field 'getDirectionButton'", Button.class);
    // The raw views are kept so that unbind can detach their listeners later.
    getDirectionButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a fast double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDirectionClicked();
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.fmc_float_action_menu, "field 'menu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.fmc_float_action_button_center_device, "method 'onCenterOnDeviceClicked'");
    centerOnDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterOnDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fmc_float_action_button_center_user, "method 'onCenterOnUserClicked'");
    centerOnUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterOnUserClicked();
      }
    });

    Context context = source.getContext();
    // The string is read once at bind time, so onViewCreated can use it as a fallback subtitle.
    target.updatingNavTitle = context.getResources().getString(R.string.nav_title_updating);
  }

  @Override
  public void unbind() {
    FindMyCarFragment target = this.target;
    // A second unbind throws because the first one clears target. Nulling the fields and listeners
    // drops the references between the fragment and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitle = null;
    target.getDirectionButton = null;
    target.menu = null;

    getDirectionButtonView.setOnClickListener(null);
    getDirectionButtonView = null;
    centerOnDeviceView.setOnClickListener(null);
    centerOnDeviceView = null;
    centerOnUserView.setOnClickListener(null);
    centerOnUserView = null;

    super.unbind();
  }
}

/*
 * Connects CustomVehiclePinView's single image field to its view in the source, and on unbind
 * clears both that field and its own target reference.
 */
package com.lantalio.connectedcar.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.anwb.android.connectedcar.R;

/**
 * Binds vehicleImageView and throws if the id is missing or is not a CircleImageView.
 */
public class CustomVehiclePinView_ViewBinding implements Unbinder {
  private CustomVehiclePinView target;

  @UiThread
  public CustomVehiclePinView_ViewBinding(CustomVehiclePinView target, View source) {
    this.target = target;

    target.vehicleImageView = Utils.findRequiredViewAsType(source, R.id.custom_vehicle_pin_image, "field 'vehicleImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomVehiclePinView target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleImageView = null;
  }
}

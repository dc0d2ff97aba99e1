/*
 * Binds the battery health screen's six view fields and clears them again, on top of the base
 * fragment's binding. The constructor hands the context to the parent binding and then looks up
 * each view by id. unbind clears this class's fields first and lets the parent clear its part
 * last.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class BatteryHealthFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private BatteryHealthFragment target;

  @UiThread
  public BatteryHealthFragment_ViewBinding(BatteryHealthFragment target, View source) {
    // The parent binding receives only the source view's context, not the view itself.
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.battery_health_status_image, "field 'statusImage'", ImageView.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.battery_health_status_title, "field 'statusTitle'", TextView.class);
    target.statusDescription = Utils.findRequiredViewAsType(source, R.id.battery_health_status_description, "field 'statusDescription'", TextView.class);
    target.callUsButton = Utils.findRequiredViewAsType(source, R.id.battery_health_call_us_button, "field 'callUsButton'", Button.class);
    target.batteryVoltageContainer = Utils.findRequiredViewAsType(source, R.id.battery_health_voltage_container, "field 'batteryVoltageContainer'", LinearLayout.class);
    target.batteryVoltageText = Utils.findRequiredViewAsType(source, R.id.battery_voltage_text, "field 'batteryVoltageText'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryHealthFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImage = null;
    target.statusTitle = null;
    target.statusDescription = null;
    target.callUsButton = null;
    target.batteryVoltageContainer = null;
    target.batteryVoltageText = null;

    // Called after this class's fields are set to null, so the base class's cleanup runs last.
    super.unbind();
  }
}

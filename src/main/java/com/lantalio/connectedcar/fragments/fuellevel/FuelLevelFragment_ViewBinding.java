/*
 * Butter Knife binding for FuelLevelFragment. The constructor looks up the four views in the
 * inflated layout and copies colours, integer thresholds and strings from resources into the
 * fragment's fields, and unbind clears the view fields again. The superclass constructor and its
 * unbind handle the base class's fields.
 */
package com.lantalio.connectedcar.fragments.fuellevel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FuelLevelView;

import nl.anwb.android.connectedcar.R;

public class FuelLevelFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private FuelLevelFragment target;

  @UiThread
  public FuelLevelFragment_ViewBinding(FuelLevelFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.fuelLevelView = Utils.findRequiredViewAsType(source, R.id.fuel_level_status, "field 'fuelLevelView'", FuelLevelView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fuel_level_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.fuel_level_message, "field 'tvMessage'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours are resolved against the view's context; both no-data fields use the same colour
    // resource.
    target.normalTitleColor = ContextCompat.getColor(context, R.color.fuelLevel_TextPrimary);
    target.noDataTitleColor = ContextCompat.getColor(context, R.color.fuelLevel_TextLight);
    target.normalMessageColor = ContextCompat.getColor(context, R.color.fuelLevel_TextSecondary);
    target.noDataMessageColor = ContextCompat.getColor(context, R.color.fuelLevel_TextLight);
    target.goodLevel = res.getInteger(R.integer.fuelLevel_Good);
    target.criticalLevel = res.getInteger(R.integer.fuelLevel_Low);
    target.screenTitle = res.getString(R.string.fuel_level_screen_title);
    target.fuelLeftFormat = res.getString(R.string.fuel_level_subtitle_normal);
  }

  @Override
  public void unbind() {
    FuelLevelFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the resource values stay in the fragment.
    target.loadingLayout = null;
    target.fuelLevelView = null;
    target.tvTitle = null;
    target.tvMessage = null;

    super.unbind();
  }
}

/*
 * Connects the favourite view's four view fields to its layout and fills its two colors and
 * placeholder string from resources. The constructor looks up the views by id and reads the
 * resource values once, using the source view's context. unbind releases only the four view
 * fields.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class HereToThereFavourite_ViewBinding implements Unbinder {
  private HereToThereFavourite target;

  @UiThread
  public HereToThereFavourite_ViewBinding(HereToThereFavourite target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all four ids with matching types.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.ht_favourite_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.ht_favourite_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.ht_favourite_subtitle, "field 'subtitleView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and the string are resolved once here, and later resource changes don't reach the
    // values stored on the view.
    target.unhighlightedTextColor = ContextCompat.getColor(context, R.color.colorTextUltralight);
    target.highlightedTextColor = ContextCompat.getColor(context, R.color.colorTeal);
    target.setText = res.getString(R.string.ht_favourite_set_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    HereToThereFavourite target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colors and string stay set after unbind; only the view references are dropped.
    target.rootLayout = null;
    target.iconView = null;
    target.titleView = null;
    target.subtitleView = null;
  }
}

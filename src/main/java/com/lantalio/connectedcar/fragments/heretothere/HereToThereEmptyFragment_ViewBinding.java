/*
 * Butter Knife binding for HereToThereEmptyFragment. The constructor assigns the two buttons, two
 * text views and the icon from the inflated layout, and unbind sets them back to null. The
 * superclass handles the base class's fields.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class HereToThereEmptyFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private HereToThereEmptyFragment target;

  @UiThread
  public HereToThereEmptyFragment_ViewBinding(HereToThereEmptyFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view type differs.
    target.callButton = Utils.findRequiredViewAsType(source, R.id.ht_empty_call_us_button, "field 'callButton'", Button.class);
    target.faqButton = Utils.findRequiredViewAsType(source, R.id.ht_empty_faq_button, "field 'faqButton'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.h2t_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.h2t_subtitle, "field 'subtitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.h2t_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HereToThereEmptyFragment target = this.target;
    // Guards against unbinding twice; target is cleared before the fields, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callButton = null;
    target.faqButton = null;
    target.title = null;
    target.subtitle = null;
    target.icon = null;

    super.unbind();
  }
}

/*
 * Binds UpdateOdometerActivity's container view, progress view and title string from the given
 * source view. unbind clears the two view fields and may run only once. The container id comes
 * from the imported R class, while the progress layout and title use fully qualified ids from the
 * app's own R class.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import re.notifica.R;

public class UpdateOdometerActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
  private UpdateOdometerActivity target;

  @UiThread
  public UpdateOdometerActivity_ViewBinding(UpdateOdometerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainContainer = Utils.findRequiredView(source, R.id.container, "field 'mainContainer'");
    target.progressLayout = Utils.findRequiredView(source, nl.anwb.android.connectedcar.R.id.progress_layout, "field 'progressLayout'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved from the source view's resources. This is the same string named by the field's
    // @BindString annotation.
    target.activityTitle = res.getString(nl.anwb.android.connectedcar.R.string.update_odometer_screen_title);
  }

  @Override
  public void unbind() {
    UpdateOdometerActivity target = this.target;
    // A null target marks an already cleared binding, so a second unbind throws instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.progressLayout = null;

    super.unbind();
  }
}

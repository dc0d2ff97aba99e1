/*
 * Binds WarningLightsDialogFragment's five views. The constructor looks up each view by id in the
 * given view and assigns it into the fragment's matching field. unbind nulls those fields again.
 * The findRequired lookups fail when a view is missing or has the wrong type; the quoted field
 * names identify the field in that error. Clearing target before nulling the fields means a second
 * unbind throws IllegalStateException.
 */
package com.lantalio.connectedcar.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class WarningLightsDialogFragment_ViewBinding implements Unbinder {

    private WarningLightsDialogFragment target;

    @UiThread
    public WarningLightsDialogFragment_ViewBinding(WarningLightsDialogFragment target, View view) {
        this.target = target;
        // The root layout must be a ViewGroup because the fragment uses it as a click target for
        // dismissal.
        target.rootLayout = Utils.findRequiredViewAsType(view, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
        // dismiss needs no cast, since the fragment only sets a click listener on it.
        target.dismiss = Utils.findRequiredView(view, R.id.warninglight_details_dismiss, "field 'dismiss'");
        target.imageView = Utils.findRequiredViewAsType(view, R.id.warninglight_icon, "field 'imageView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(view, R.id.warninglight_name, "field 'titleView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(view, R.id.warninglight_description, "field 'descriptionView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarningLightsDialogFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeat call hits the guard above.
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree after unbinding.
        target.rootLayout = null;
        target.dismiss = null;
        target.imageView = null;
        target.titleView = null;
        target.descriptionView = null;
    }
}

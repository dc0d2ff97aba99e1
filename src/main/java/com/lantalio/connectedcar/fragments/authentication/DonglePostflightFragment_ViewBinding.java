/*
 * Binds DonglePostflightFragment's four views and its primary colour, after the base binding is
 * set up with the same target and the view's context. unbind nulls the four view fields and then
 * runs the base unbind; primaryColor is an int and is left as it is. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.lantalio.connectedcar.fragments.authentication;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class DonglePostflightFragment_ViewBinding extends AbstractRootFragment_ViewBinding {

    private DonglePostflightFragment target;

    @UiThread
    public DonglePostflightFragment_ViewBinding(DonglePostflightFragment target,
                                                View source) {
        // The base binding is built first, so its bindings exist before this class fills its own
        // fields.
        super(target, source.getContext());
        this.target = target;

        target.proceedButton = Utils.findRequiredViewAsType(source, R.id.dongle_proceed_button, "field 'proceedButton'", Button.class);
        target.rejectButton = Utils.findRequiredViewAsType(source, R.id.dongle_reject_button, "field 'rejectButton'", Button.class);
        target.serialNumberView = Utils.findRequiredViewAsType(source, R.id.dongle_postflight_device_serial_no, "field 'serialNumberView'", TextView.class);
        target.vehicleRegView = Utils.findRequiredViewAsType(source, R.id.dongle_postflight_vehicle_reg, "field 'vehicleRegView'", TextView.class);

        Context context = source.getContext();
        // The colour is resolved once at bind time from the view's context; the fragment reads it
        // later when building the reject dialog.
        target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        DonglePostflightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so a repeat call fails at the guard above.
        this.target = null;

        target.proceedButton = null;
        target.rejectButton = null;
        target.serialNumberView = null;
        target.vehicleRegView = null;

        // The base bindings are released only after this class's fields.
        super.unbind();
    }
}

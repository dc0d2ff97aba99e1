/*
 * Binds DonglePreflightFragment's three buttons after the base binding is set up with the same
 * target and the view's context. unbind nulls them and then runs the base unbind. Each lookup
 * fails when a button id is missing or the view is not a Button. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.lantalio.connectedcar.fragments.authentication;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class DonglePreflightFragment_ViewBinding extends AbstractRootFragment_ViewBinding {

    private DonglePreflightFragment target;

    @UiThread
    public DonglePreflightFragment_ViewBinding(DonglePreflightFragment target,
                                               View source) {
        // The base binding is built first, so its bindings exist before the buttons are assigned.
        super(target, source.getContext());
        this.target = target;

        target.shopButton = Utils.findRequiredViewAsType(source, R.id.dongle_shop_button, "field 'shopButton'", Button.class);
        target.proceedButton = Utils.findRequiredViewAsType(source, R.id.dongle_proceed_button, "field 'proceedButton'", Button.class);
        target.rejectButton = Utils.findRequiredViewAsType(source, R.id.dongle_reject_button, "field 'rejectButton'", Button.class);
    }

    @Override
    public void unbind() {
        DonglePreflightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so a repeat call fails at the guard above.
        this.target = null;

        target.shopButton = null;
        target.proceedButton = null;
        target.rejectButton = null;

        // The base bindings are released only after this class's buttons.
        super.unbind();
    }
}

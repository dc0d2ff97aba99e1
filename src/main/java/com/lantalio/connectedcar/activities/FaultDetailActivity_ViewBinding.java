/*
 * Connects the fault screen's view fields to the inflated layout. The constructor looks up each id
 * under the given root view and assigns it to the matching field on the activity, after the
 * superclass has bound its own fields. unbind does the reverse: it nulls every field it set and
 * then lets the superclass clear the rest.
 */
package com.lantalio.connectedcar.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class FaultDetailActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {

    /**
     * Becomes null after unbind and is used to detect a second unbind.
     */
    private FaultDetailActivity target;

    @UiThread
    public FaultDetailActivity_ViewBinding(FaultDetailActivity target, View view) {
        super(target, view);

        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has the wrong type, so layout changes surface at bind time.
        target.titleView            = Utils.findRequiredViewAsType(view, R.id.fault_details_title_textview,        "field 'titleView'",            TextView.class);
        target.faultCodeView        = Utils.findRequiredViewAsType(view, R.id.fault_details_fault_code_textview,   "field 'faultCodeView'",        TextView.class);
        target.timestampView        = Utils.findRequiredViewAsType(view, R.id.fault_details_timestamp_textview,    "field 'timestampView'",        TextView.class);
        target.bodyView             = Utils.findRequiredViewAsType(view, R.id.fault_details_body_textview,         "field 'bodyView'",             TextView.class);

        // The two button containers are only shown and hidden, so they are bound as plain View
        // without a type check.
        target.standardFaultButtons = Utils.findRequiredView      (view, R.id.standard_fault_buttons,               "field 'standardFaultButtons'");
        target.callUsButton         = Utils.findRequiredViewAsType(view, R.id.fault_details_call_us_button,         "field 'callUsButton'",         Button.class);
        target.findGarageButton     = Utils.findRequiredViewAsType(view, R.id.fault_details_find_garage_button,     "field 'findGarageButton'",     Button.class);

        target.enhancedFaultButtons     = Utils.findRequiredView      (view, R.id.enhanced_fault_buttons,               "field 'enhancedFaultButtons'");
        target.findOutMoreButton        = Utils.findRequiredViewAsType(view, R.id.fault_details_find_out_more_button,   "field 'findOutMoreButton'",    Button.class);
        target.callUsButtonSmall        = Utils.findRequiredViewAsType(view, R.id.fault_details_call_us_button_small,   "field 'callUsButtonSmall'",    Button.class);
        target.findGarageButtonSmall    = Utils.findRequiredViewAsType(view, R.id.fault_details_find_garage_button_small,   "field 'findGarageButtonSmall'",    Button.class);
    }

    @Override
    public void unbind() {
        FaultDetailActivity target = this.target;

        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so a repeated call fails even if the nulling below
        // throws.
        this.target = null;

        target.titleView = null;
        target.faultCodeView = null;
        target.timestampView = null;
        target.bodyView = null;

        target.standardFaultButtons = null;
        target.callUsButton = null;
        target.findGarageButton = null;

        target.enhancedFaultButtons = null;
        target.findOutMoreButton = null;
        target.callUsButtonSmall = null;
        target.findGarageButtonSmall = null;

        // The superclass unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}

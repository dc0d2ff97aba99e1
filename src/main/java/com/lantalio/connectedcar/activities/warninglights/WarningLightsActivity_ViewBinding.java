/*
 * Connects WarningLightsActivity's grid views and call button to the views of an inflated layout,
 * and later clears them. The constructor first lets the base binding handle the inherited fields,
 * then looks up each view by id and type. unbind reverses this: it nulls the activity's own
 * fields, then hands over to the base unbind.
 */
package com.lantalio.connectedcar.activities.warninglights;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;
import com.lantalio.connectedcar.views.WarningLightsView;

import nl.anwb.android.connectedcar.R;

public class WarningLightsActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
    /**
     * Kept only so unbind knows which activity to clear; it is null once unbound.
     */
    private WarningLightsActivity target;

    @UiThread
    public WarningLightsActivity_ViewBinding(WarningLightsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws when the id is missing from source or the view has another type, and the quoted
        // text names the field in that error. Every listed view must therefore exist in the
        // layout.
        target.row1Col1View = Utils.findRequiredViewAsType(source, R.id.row1_col1_view, "field 'row1Col1View'", WarningLightsView.class);
        target.row1Col2View = Utils.findRequiredViewAsType(source, R.id.row1_col2_view, "field 'row1Col2View'", WarningLightsView.class);
        target.row1Col3View = Utils.findRequiredViewAsType(source, R.id.row1_col3_view, "field 'row1Col3View'", WarningLightsView.class);
        target.row2Col1View = Utils.findRequiredViewAsType(source, R.id.row2_col1_view, "field 'row2Col1View'", WarningLightsView.class);
        target.row2Col2View = Utils.findRequiredViewAsType(source, R.id.row2_col2_view, "field 'row2Col2View'", WarningLightsView.class);
        target.row2Col3View = Utils.findRequiredViewAsType(source, R.id.row2_col3_view, "field 'row2Col3View'", WarningLightsView.class);
        target.row3Col1View = Utils.findRequiredViewAsType(source, R.id.row3_col1_view, "field 'row3Col1View'", WarningLightsView.class);
        target.row3Col2View = Utils.findRequiredViewAsType(source, R.id.row3_col2_view, "field 'row3Col2View'", WarningLightsView.class);
        target.row3Col3View = Utils.findRequiredViewAsType(source, R.id.row3_col3_view, "field 'row3Col3View'", WarningLightsView.class);
        target.callUsButton = Utils.findRequiredViewAsType(source, R.id.warning_callus_button, "field 'callUsButton'", Button.class);
    }

    @Override
    public void unbind() {
        WarningLightsActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.row1Col1View = null;
        target.row1Col2View = null;
        target.row1Col3View = null;
        target.row2Col1View = null;
        target.row2Col2View = null;
        target.row2Col3View = null;
        target.row3Col1View = null;
        target.row3Col2View = null;
        target.row3Col3View = null;
        target.callUsButton = null;

        // The base unbind comes last, after this class's own fields are cleared.
        super.unbind();
    }
}

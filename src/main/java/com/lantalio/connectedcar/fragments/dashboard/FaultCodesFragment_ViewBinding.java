/*
 * Binds the views and strings of a FaultCodesFragment to its fields when created on the UI thread,
 * and clears the view fields on unbind. The base class binding runs first in the constructor, and
 * unbind clears this class's fields before delegating to the base class.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment_ViewBinding;
import com.lantalio.connectedcar.views.CallUsView;

import nl.anwb.android.connectedcar.R;

public class FaultCodesFragment_ViewBinding extends AbstractRootListFragment_ViewBinding
{
    private FaultCodesFragment target;

    @UiThread public FaultCodesFragment_ViewBinding(FaultCodesFragment target, View source)
    {
        super(target, source);

        this.target = target;

        // Each lookup fails at bind time when the layout lacks the id, and the error names the
        // field.
        target.ctaView = Utils.findRequiredView(source, R.id.fault_codes_cta, "field 'ctaView'");
        target.parentViewGroup = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'parentViewGroup'", ViewGroup.class);
        target.swipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_layout, "field 'swipeToRefreshLayout'", SwipeRefreshLayout.class);
        target.callUsView = Utils.findRequiredViewAsType(source, R.id.call_us_view, "field 'callUsView'", CallUsView.class);
        target.noFaultsLayout = Utils.findRequiredViewAsType(source, R.id.no_faults_layout, "field 'noFaultsLayout'", ViewGroup.class);
		
		// The strings are read once from the view's resources and are left in place by unbind.
		Resources resources = source.getContext().getResources();
		target.errorUnknown = resources.getString(R.string.error_fault_unknown);
		target.navTitle = resources.getString(R.string.fault_codes_title);
    }

    @Override public void unbind()
    {
        FaultCodesFragment target = this.target;

        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ctaView = null;
        target.parentViewGroup = null;
        target.swipeToRefreshLayout = null;
        target.callUsView = null;
        target.noFaultsLayout = null;

        super.unbind();
    }
}

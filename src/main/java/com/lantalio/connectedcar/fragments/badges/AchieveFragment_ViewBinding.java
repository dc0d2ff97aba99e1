/*
 * Binds AchieveFragment's tab layout from the inflated view, on top of the base fragment bindings,
 * and clears it on unbind. The lookup throws if the layout lacks the tab layout id or the view has
 * another type. unbind clears the target field before delegating to the base unbind, and a second
 * unbind throws because target is already null.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class AchieveFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
    private AchieveFragment target;

    @UiThread
    public AchieveFragment_ViewBinding(AchieveFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.achieve_tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        AchieveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;

        super.unbind();
    }
}

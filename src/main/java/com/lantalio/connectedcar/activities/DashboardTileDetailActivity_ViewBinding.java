/*
 * Binds the toolbar border view and the "updating" title string to the dashboard detail activity.
 * unbind clears the border field and then runs the parent unbind.
 */
package com.lantalio.connectedcar.activities;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class DashboardTileDetailActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
    private DashboardTileDetailActivity target;

    @UiThread
    public DashboardTileDetailActivity_ViewBinding(DashboardTileDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the layout lacks a toolbar_border view, so the detail layout
        // must include it.
        target.toolbarBorder = Utils.findRequiredView(source, R.id.toolbar_border, "field 'toolbarBorder'");

        Resources res = source.getContext().getResources();
        target.updatingNavTitle = res.getString(R.string.nav_title_updating);
    }

    @Override
    public void unbind() {
        DashboardTileDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than repeat the cleanup.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.toolbarBorder = null;

        super.unbind();
    }
}

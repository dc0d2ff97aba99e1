/*
 * Fills AlertHandler's color field and its two string fields from a context's resources, using the
 * same resource IDs as AlertHandler's annotations.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import nl.anwb.android.connectedcar.R;

/**
 * The ButterKnife binding that fills the AlertHandler's resource fields.
 */
public class AlertHandler_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public AlertHandler_ViewBinding(AlertHandler target, View source) {
        // Takes a view and delegates to the context constructor using that view's context.
        this(target, source.getContext());
    }

    @UiThread
    @SuppressWarnings("WeakerAccess")
    public AlertHandler_ViewBinding(AlertHandler target, Context context) {
        Resources resources = context.getResources();

        // ContextCompat.getColor resolves the color through the context's theme on newer platform
        // versions and without it on older ones.
        target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.permissionDialogBodyTitle = resources.getString(R.string.ht_home_route_permission_title);
        target.permissionDialogButtonProceed = resources.getString(R.string.ht_home_permission_proceed);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}

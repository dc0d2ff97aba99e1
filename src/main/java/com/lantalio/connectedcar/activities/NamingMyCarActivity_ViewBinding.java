/*
 * Binds NamingMyCarActivity's container and progress views and reads its screen title when
 * constructed, on top of the parent binding. The imported R is the one from re.notifica, so only
 * the container id comes from it and the other ids are fully qualified with the app's R. unbind
 * clears the two views once and then calls the parent.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import re.notifica.R;

public class NamingMyCarActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
    private NamingMyCarActivity target;

    @UiThread
    public NamingMyCarActivity_ViewBinding(NamingMyCarActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mainContainer = Utils.findRequiredView(source, R.id.container, "field 'mainContainer'");
        target.progressLayout = Utils.findRequiredView(source, nl.anwb.android.connectedcar.R.id.progress_layout,
                "field 'progressLayout'");
        Context context = source.getContext();
        // The title string is read at bind time and left in place by unbind.
        target.activityTitle = context.getResources()
                .getString(nl.anwb.android.connectedcar.R.string.name_my_car_screen_title);
    }

    @Override
    public void unbind() {
        NamingMyCarActivity target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.progressLayout = null;

        super.unbind();
    }
}

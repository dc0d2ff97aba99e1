/*
 * Binds the fragment's progressBar from the given view at construction, and fails if
 * R.id.progress_bar is missing or is not a ProgressBar. unbind clears the field and drops the
 * fragment reference.
 */
package com.lantalio.connectedcar.fragments.startwarning;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class StartWarningFragment_ViewBinding implements Unbinder {
    private StartWarningFragment target;

    @UiThread
    public StartWarningFragment_ViewBinding(StartWarningFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartWarningFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}

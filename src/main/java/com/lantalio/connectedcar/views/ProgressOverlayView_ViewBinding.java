/*
 * Assigns ProgressOverlayView's progress text field from the progress_text view under source and
 * nulls it on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class ProgressOverlayView_ViewBinding
        implements Unbinder
{
    private ProgressOverlayView target;

    @UiThread
    public ProgressOverlayView_ViewBinding(ProgressOverlayView target, View source)
    {
        this.target = target;

        // Throws when progress_text is absent or not a TextView, naming the field in the message.
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ProgressOverlayView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.progressTextView = null;
    }
}

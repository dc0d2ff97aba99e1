/*
 * Binds TagTripsActivity's title string and its required progress overlay after the base class
 * binds the shared views. unbind clears the overlay reference and then delegates to the base
 * class.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;
import com.lantalio.connectedcar.views.ProgressOverlayView;

import nl.anwb.android.connectedcar.R;

public class TagTripsActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
    private TagTripsActivity target;

    @UiThread
    public TagTripsActivity_ViewBinding(TagTripsActivity target, View source) {
        super(target, source);
        this.target = target;

        Context context = source.getContext();
        Resources resources = context.getResources();
        target.activityTitle = resources.getString(R.string.tag_trips_screen_title);

        // Butterknife's findRequiredViewAsType throws if the layout lacks this id or the view has
        // another type. The quoted field description is used in that error message.
        target.progressOverlayView = Utils.findRequiredViewAsType(source, R.id.progress_overlay, "field 'progressOverlayView'", ProgressOverlayView.class);
    }

    /**
     * target is cleared on the first call, so a second unbind throws instead of clearing the
     * fields twice. The subclass field is nulled before the base class clears its own fields.
     */
    @Override
    public void unbind() {
        TagTripsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressOverlayView = null;

        super.unbind();
    }
}

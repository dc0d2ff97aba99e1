/*
 * Assigns the fragment's view fields from views found by id in the inflated layout and sets them
 * back to null on unbind. The constructor uses Butter Knife's required lookups, which throw when a
 * view is missing or has the wrong type. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class TripDetailEventsFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the bindings as released.
     */
    private TripDetailEventsFragment target;

    @UiThread
    public TripDetailEventsFragment_ViewBinding(TripDetailEventsFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.trip_detail_events_tabs_container, "field 'tabs'", TabLayout.class);
        target.eventsList = Utils.findRequiredViewAsType(source, R.id.events_list, "field 'eventsList'", RecyclerView.class);
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.noEventsLayout = Utils.findRequiredView(source, R.id.no_events_layout, "field 'noEventsLayout'");
        target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorText = Utils.findRequiredViewAsType(source, R.id.trip_event_error_text, "field 'errorText'", TextView.class);
        target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        TripDetailEventsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails at the check above.
        this.target = null;

        target.tabs = null;
        target.eventsList = null;
        target.loadingLayout = null;
        target.noEventsLayout = null;
        target.errorLayout = null;
        target.errorText = null;
        target.errorIcon = null;

        // The parent binding's fields are released after this class's own fields.
        super.unbind();
    }
}

/*
 * Binds BadgesFragment's placeholder, empty-state view, list and hint message from the inflated
 * view, on top of the base fragment bindings, and clears them on unbind. Each lookup throws if its
 * id is missing or the view has the wrong type. BadgesFragment.onViewCreated then replaces
 * recyclerView with its own lookup inside the fragment's view. A second unbind throws because
 * target is cleared first.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

import nl.anwb.android.connectedcar.R;

public class BadgesFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
    private BadgesFragment target;

    @UiThread
    public BadgesFragment_ViewBinding(BadgesFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.badges_shimmer_placeholder, "field 'placeholderLayout'", ShimmerFrameLayout.class);
        target.nullLayout = Utils.findRequiredViewAsType(source, R.id.badges_null_view, "field 'nullLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.hintMessage = Utils.findRequiredViewAsType(source, R.id.badges_hint_message, "field 'hintMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        BadgesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.placeholderLayout = null;
        target.nullLayout = null;
        target.recyclerView = null;
        target.hintMessage = null;

        // The base bindings are cleared after this class's fields.
        super.unbind();
    }
}

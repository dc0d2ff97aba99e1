/*
 * Looks up every view that BadgeDetailsDialogFragment declares with @BindView from the inflated
 * layout, resolves its accent colour, and clears the view fields on unbind. Each lookup throws if
 * its id is missing or the view has the wrong type, so the layout must contain all seven views.
 * accentColor is a primitive colour value and is left as it is on unbind. A second unbind throws
 * because target was cleared by the first.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.views.BadgeShareView;

import nl.anwb.android.connectedcar.R;

public class BadgeDetailsDialogFragment_ViewBinding implements Unbinder {

    private BadgeDetailsDialogFragment target;

    @UiThread
    public BadgeDetailsDialogFragment_ViewBinding(BadgeDetailsDialogFragment target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
        target.dismiss = Utils.findRequiredView(source, R.id.badge_details_dismiss, "field 'dismiss'");
        target.share = Utils.findRequiredView(source, R.id.badge_details_share, "field 'share'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.badge_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.badge_name, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.badge_description, "field 'description'", TextView.class);
        target.badgeShareView = Utils.findRequiredViewAsType(source, R.id.badge_share_view, "field 'badgeShareView'", BadgeShareView.class);

        // The colour is read through ContextCompat against the source view's context, so it
        // follows that context's theme where the platform supports themed colours.
        target.accentColor = ContextCompat.getColor(source.getContext(), R.color.dialogButtonsAccentColor);
    }

    @Override
    @CallSuper
    public void unbind() {
        BadgeDetailsDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail fast.
        this.target = null;

        target.rootLayout = null;
        target.dismiss = null;
        target.share = null;
        target.icon = null;
        target.title = null;
        target.description = null;
        target.badgeShareView = null;
    }
}

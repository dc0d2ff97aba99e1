/*
 * Connects a ResetPasswordProgressFragment to its inflated layout. The constructor looks up nine
 * views by id, each required to exist with the stated type, and unbind nulls the same nine fields.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordProgressFragment_ViewBinding extends AbstractRootFragment_ViewBinding
{
    /**
     * Non-null only while bound; unbind clears it so a second call throws IllegalStateException.
     */
    private ResetPasswordProgressFragment fragment;

    @UiThread
    public ResetPasswordProgressFragment_ViewBinding(ResetPasswordProgressFragment target, View source)
    {
        super(target, source.getContext());

        this.fragment = target;

        // Find the view elements
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_loading_layout, "field 'loadingLayout'", ViewGroup.class);
        // loadingLayout and loadedLayout are the two containers that updateUi switches between.
        // The remaining views are the texts and buttons of the finished state plus the loading
        // message.
        target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_loading_done_layout, "field 'loadedLayout'", ViewGroup.class);
        target.doneTitle = Utils.findRequiredViewAsType(source, R.id.reset_password_done_title, "field 'doneTitle'", TextView.class);
        target.doneBodySubtitle = Utils.findRequiredViewAsType(source, R.id.reset_password_done_body_subtitle, "field 'doneBodySubtitle'", TextView.class);
        target.doneBodyEmail = Utils.findRequiredViewAsType(source, R.id.reset_password_done_body_email, "field 'doneBodyEmail'", TextView.class);
        target.doneBodySubtitle2 = Utils.findRequiredViewAsType(source, R.id.reset_password_done_body_subtitle2, "field 'doneBodySubtitle2'", TextView.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.reset_password_done_button, "field 'doneButton'", Button.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.reset_password_back_button, "field 'backButton'", Button.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.reset_password_loading_text, "field 'loadingText'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ResetPasswordProgressFragment target = this.fragment;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binding is marked cleared before the views are nulled, and the superclass unbind
        // runs last.
        this.fragment = null;

        // Clear the views
        target.loadingLayout = null;
        target.loadedLayout = null;
        target.doneTitle = null;
        target.doneBodySubtitle = null;
        target.doneBodyEmail = null;
        target.doneBodySubtitle2 = null;
        target.doneButton = null;
        target.backButton = null;
        // Every field set in the constructor is cleared here, so a new bound view must be added in
        // both places.
        target.loadingText = null;

        super.unbind();
    }
}

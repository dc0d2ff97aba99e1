/*
 * Connects a ResetPasswordFormFragment to its inflated layout. The constructor looks up the four
 * views by id, requiring each to exist with the expected type, and loads three strings from
 * resources into the fragment. unbind clears the views again.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordFormFragment_ViewBinding extends AbstractRootFragment_ViewBinding
{
    /**
     * Non-null only while bound; unbind nulls it so a second unbind throws IllegalStateException
     * instead of clearing twice.
     */
    private ResetPasswordFormFragment fragment;

    @UiThread
    public ResetPasswordFormFragment_ViewBinding(ResetPasswordFormFragment target, View source)
    {
        super(target, source.getContext());

        this.fragment = target;

        // Find the views
        target.emailField = Utils.findRequiredViewAsType(source, R.id.reset_password_email_field,
                "field 'emailField'", TextView.class);

        target.emailFieldLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_email_field_layout,
                "field 'emailFieldLayout'", FieldValidationLayout.class);

        target.submitButton = Utils.findRequiredViewAsType(source, R.id.reset_password_submit_button,
                "field 'submitButton'", Button.class);

        target.instructionsText = Utils.findRequiredViewAsType(source, R.id.reset_password_instructions_text,
                "field 'instructionsText'", TextView.class);

        // Get resources
        Resources resources = source.getContext().getResources();
        // The strings are read through the source view's context, so they follow that context's
        // resource configuration.
        target.title = resources.getString(R.string.reset_password_form_title);
        target.validationInvalidEmail = resources.getString(R.string.validation_invalid_email);
        target.validationMissingEmail = resources.getString(R.string.validation_missing_email);
    }

    @Override
    public void unbind()
    {
        ResetPasswordFormFragment target = this.fragment;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Only the four view fields are nulled here; the three strings stay on the fragment after
        // unbind.
        this.fragment = null;

        // Clear the views
        target.emailField = null;
        target.emailFieldLayout = null;
        target.submitButton = null;
        target.instructionsText = null;

        super.unbind();
    }
}

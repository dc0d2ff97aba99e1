/*
 * Binds ResetPasswordActivity's error-button title and postflight title from resources after the
 * base class binds its shared views. Only strings are bound here, so unbinding is left to the base
 * class.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources resources = context.getResources();
        target.errorOKButtonTitle = resources.getString(R.string.error_alert_ok_button_title);
        target.donglePostflightNavTitle = resources.getString(R.string.dongle_postflight_nav_title);

    }
}

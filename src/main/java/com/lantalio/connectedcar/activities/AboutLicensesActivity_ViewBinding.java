/*
 * Sets the licenses screen's toolbar title from resources. It binds no views and has no unbind
 * override, so unbinding is left to the parent binding.
 */
package com.lantalio.connectedcar.activities;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class AboutLicensesActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {

    @UiThread
    public AboutLicensesActivity_ViewBinding(AboutLicensesActivity target, View source) {
        super(target, source);

        Resources res = source.getContext().getResources();
        target.toolbarTitle = res.getString(R.string.more_item_about_licenses);
    }
}

/*
 * Binds the About screen's list rows, version field and toolbar title string to the activity's
 * fields, taking them from a source view. The parent binding is constructed first, and its unbind
 * runs after this class clears its own view fields.
 */
package com.lantalio.connectedcar.activities;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class AboutActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops a row fails here at bind time.
        target.tosItem = Utils.findRequiredViewAsType(
                source, R.id.about_list_item_terms_of_use, "field 'tosItem'", ViewGroup.class);
        target.licenseItem = Utils.findRequiredViewAsType(
                source, R.id.about_list_item_licenses, "field 'licenseItem'", ViewGroup.class);
        target.privacyItem = Utils.findRequiredViewAsType(
                source, R.id.about_list_item_privacy_policy, "field 'privacyItem'", ViewGroup.class);
        target.faqsItem = Utils.findRequiredViewAsType(
                source, R.id.about_list_item_faqs, "field 'faqsItem'", ViewGroup.class);
        target.versionNameField = Utils.findRequiredViewAsType(
                source, R.id.version_name_field, "field 'versionNameField'", TextView.class);

        Resources res = source.getContext().getResources();
        // The title is read from the resources of the source view's context, not from the
        // activity.
        target.toolbarTitle = res.getString(R.string.more_item_about);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running twice.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tosItem = null;
        target.licenseItem = null;
        target.privacyItem = null;
        target.faqsItem = null;
        target.versionNameField = null;

        super.unbind();
    }
}

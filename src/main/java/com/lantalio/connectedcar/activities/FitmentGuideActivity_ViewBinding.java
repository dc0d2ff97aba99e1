/*
 * Sets the activity's toolbarTitle from the string resource named in its @BindString annotation,
 * using the resources of the bound view's context, after the superclass binding; no views are
 * looked up here.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class FitmentGuideActivity_ViewBinding extends AbstractRootAppCompatActivity_ViewBinding {

    @UiThread
    public FitmentGuideActivity_ViewBinding(FitmentGuideActivity activity, View view) {
        super(activity, view);

        Context context = view.getContext();

        Resources resources = context.getResources();

        activity.toolbarTitle = resources.getString(R.string.more_item_fitment_guide);
    }
}

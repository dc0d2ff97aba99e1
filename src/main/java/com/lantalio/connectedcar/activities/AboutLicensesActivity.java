/*
 * Shows the open-source licenses screen with an up-navigation toolbar and the licenses title. It
 * also provides a click handler that opens the mapping license URL in an external viewer.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

public class AboutLicensesActivity extends AbstractRootAppCompatActivity {

    @BindString(R.string.more_item_about_licenses)          protected String toolbarTitle;

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_licenses);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, the title is never set.
        if (actionBar == null) { return; }

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setNavTitleText(toolbarTitle);
    }

    /**
     * Takes a View so it fits the standard click-handler signature. It reads the URL from string
     * resources and lets any app that handles ACTION_VIEW for it open the link.
     */
    public void handleMapLinkOnClick(View theView){
        String mappingUrl = getString(R.string.mapping_license_url);
        Intent mappingIntent = new Intent(Intent.ACTION_VIEW);
        // Only the data URI is set, with no MIME type, so the system matches apps by the URI's
        // scheme.
        mappingIntent.setData(Uri.parse(mappingUrl));
        startActivity(mappingIntent);
    }
}

/*
 * Shows the About screen, with links to the terms of use, privacy policy, FAQs and licenses, plus
 * the app version. onCreate sets up the layout and the up-navigation toolbar, then gives each list
 * row a click listener. Each listener records an analytics event and then launches an intent: a
 * viewer app for the three web documents, or the in-app licenses screen. The version name is
 * trimmed to its first two parts before it is shown. The screen view is tracked again on every
 * resume.
 */
package com.lantalio.connectedcar.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class AboutActivity extends AbstractRootAppCompatActivity {

    @BindView(R.id.about_list_item_terms_of_use)    protected ViewGroup tosItem;
    @BindView(R.id.about_list_item_licenses)        protected ViewGroup licenseItem;
    @BindView(R.id.about_list_item_privacy_policy)  protected ViewGroup privacyItem;
    @BindView(R.id.about_list_item_faqs)            protected ViewGroup faqsItem;
    @BindView(R.id.version_name_field)              protected TextView versionNameField;

    @BindString(R.string.more_item_about)           protected String toolbarTitle;

    @Inject protected AnalyticsTracker analyticsHelper;

    @Override
    protected void inject(AppInjector injector) {
        // Hands this activity to the injector, which fills the analytics tracker used by the click
        // listeners and onResume.
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar, onCreate stops here, so no click listeners are attached
        // and the version field keeps its layout text.
        if (actionBar == null) { return; }

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(toolbarTitle);

        tosItem.setOnClickListener(v -> {
            analyticsHelper.trackEvent(AppSection.MORE, ScreenName.ABOUT, UiElement.TERMS_OF_USE_BUTTON, EventAction.CLICKED);
            String url = "https://www.motoringclub.example/assets/pdf/connected/terms-of-use.pdf";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The PDF MIME type means only apps that declare they handle PDFs can match this
            // intent.
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can show the document; stay on this screen.
            }
        });
        privacyItem.setOnClickListener(v -> {
            analyticsHelper.trackEvent(AppSection.MORE, ScreenName.ABOUT, UiElement.PRIVACY_POLICY_BUTTON, EventAction.CLICKED);
            String url = "http://www.motoringclub.example/privacy?ovaherk=appconnected";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "text/html");
            startActivity(intent);
        });
        faqsItem.setOnClickListener(v -> {
            analyticsHelper.trackEvent(AppSection.MORE, ScreenName.ABOUT, UiElement.FAQS_BUTTON, EventAction.CLICKED);
            String url = "https://www.motoringclub.example/connected/faq";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "text/html");
            startActivity(intent);
        });
        licenseItem.setOnClickListener(v -> {
            analyticsHelper.trackEvent(AppSection.MORE, ScreenName.ABOUT, UiElement.LICENSES_BUTTON, EventAction.CLICKED);
            // An explicit intent, so it always opens the in-app licenses screen rather than an
            // external app.
            Intent intent = new Intent(AboutActivity.this, AboutLicensesActivity.class);
            startActivity(intent);
        });

        String versionName = getResources().getString(R.string.versionName);
        // Keeps only the major and minor parts, for example "2.10.1" becomes "2.10". A version
        // name with fewer parts is shown whole.
        int secondDot = versionName.indexOf('.', versionName.indexOf('.') + 1);
        // A name with no dot, such as "3", gives -1 from the first indexOf, so the second search
        // starts at 0 and also finds nothing, and the name is shown whole. For "1.2", the second
        // search starts at index 2, finds no dot, and the name is also shown whole.
        versionNameField.setText(secondDot < 0 ? versionName : versionName.substring(0, secondDot));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking in onResume rather than onCreate counts each return to this screen, not just
        // its creation.
        analyticsHelper.trackScreen(AppSection.MORE, ScreenName.ABOUT);
    }
}

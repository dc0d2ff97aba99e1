/*
 * Shows one fault record. onCreate reads the "fault-id" extra, starts an asynchronous
 * vehicleQuery.loadDtc and keeps the returned ResultToken. Both callbacks store the result (null
 * on failure) in dtc, clear the token and call updateUIState. The token is tied to the lifecycle:
 * onPause detaches it, onResume calls deliver on it and onDestroy cancels it. updateUIState draws
 * a title from the code's category, the code, an optional local-time timestamp and an HTML body,
 * then shows one of two button groups depending on whether recommendationCode holds a link.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.lantalio.connectedcar.core.Formatters;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import nl.anwb.android.connectedcar.R;

public class FaultDetailActivity extends AbstractRootAppCompatActivity {

    // <editor-fold desc="fields">

    @BindView(R.id.fault_details_title_textview)
    protected TextView titleView;

    @BindView(R.id.fault_details_fault_code_textview)
    protected TextView faultCodeView;

    @BindView(R.id.fault_details_timestamp_textview)
    protected TextView timestampView;

    @BindView(R.id.fault_details_body_textview)
    protected TextView bodyView;


    /**
     * Container for the two full-size buttons. It is visible only when the record has no link in
     * recommendationCode.
     */
    @BindView(R.id.standard_fault_buttons)
    protected View standardFaultButtons;

    @BindView(R.id.fault_details_call_us_button)
    protected Button callUsButton;

    @BindView(R.id.fault_details_find_garage_button)
    protected Button findGarageButton;


    /**
     * Container for the link button and the two small buttons. It is shown instead of
     * standardFaultButtons when recommendationCode contains "http".
     */
    @BindView(R.id.enhanced_fault_buttons)
    protected View enhancedFaultButtons;

    @BindView(R.id.fault_details_find_out_more_button)
    protected Button findOutMoreButton;

    @BindView(R.id.fault_details_call_us_button_small)
    protected Button callUsButtonSmall;

    @BindView(R.id.fault_details_find_garage_button_small)
    protected Button findGarageButtonSmall;


    /**
     * Never assigned in this class, yet onCreate calls it directly, so it must be set before
     * onCreate runs.
     */
    protected VehicleQueries vehicleQuery;

    /**
     * Non-null only while the load is pending. Each callback and onDestroy reset it to null, so
     * the lifecycle methods can test it before calling detach, deliver or cancel.
     */
    @Nullable
    ResultToken queryToken;

    protected FaultCodeMaps faultMaps;


    /**
     * Stays null until a load succeeds, and becomes null again after a failed load. updateUIState
     * treats null as "show nothing".
     */
    Dtc dtc;

    /**
     * Set once per instance so that a later onCreate on the same object only redraws from the
     * current dtc and does not start another load.
     */
    private boolean created;

    protected AnalyticsTracker analyticsHelper;
    // </editor-fold>

    // <editor-fold desc="AbstractRootAppCompatActivity">

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fault_details);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // A second pass reuses whatever dtc already holds. The return skips the id check and the
        // query.
        if (created) {
            updateUIState();

            return;
        }

        created = true;

        // -1 is the default returned when the extra is absent, so a missing id and an explicit -1
        // are handled the same way.
        long faultId = getIntent().getLongExtra("fault-id", -1);

        // With no id, nothing is loaded and updateUIState is never called, so the views keep their
        // inflated content.
        if (faultId == -1) {
            // Invalid or missing Fault Id. Exit, do nothing.

            return;
        }

        // The token is kept so onPause, onResume and onDestroy can control delivery of this same
        // request.
        queryToken = vehicleQuery.loadDtc(faultId, new ResultCallback2<Dtc, Void>() {
            @Override
            public void handleSuccess(Dtc result, ResultToken token) {
                dtc = result;
                queryToken = null;

                updateUIState();
            }

            @Override
            public void handleFailure(Void error, ResultToken token) {
                dtc = null;
                queryToken = null;

                updateUIState();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here stops a pending request whose callbacks would otherwise call
        // updateUIState on views that belong to a destroyed screen.
        if (queryToken != null) {
            queryToken.cancel();
            queryToken = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and returns to whatever is below it in the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (queryToken != null) {
            queryToken.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (queryToken != null) {
            queryToken.deliver();
        }

        analyticsHelper.trackScreen(AppSection.FAULT, ScreenName.FAULT_DETAILS);
    }
    // </editor-fold>

    // <editor-fold desc="Private">

    void updateUIState() {
        // A null record blanks all four texts and removes the listeners from the standard buttons.
        if (dtc == null) {
            titleView.setText(null);
            faultCodeView.setText(null);
            timestampView.setText(null);
            bodyView.setText(null);

            callUsButton.setOnClickListener(null);
            findGarageButton.setOnClickListener(null);

            return;
        }

        // The category is derived from the code string alone. Any category not listed below, and
        // any unmapped code, gets the generic "unknown" title.
        switch (faultMaps.getCategory(dtc.code)) {
            case ENGINE_GEARBOX:
                titleView.setText(R.string.fault_code_engine_gearbox);
                break;
            case BRAKING_STEERING:
                titleView.setText(R.string.fault_code_braking_steering);
                break;
            case INTERIOR_SAFETY:
                titleView.setText(R.string.fault_code_interior_safety);
                break;
            case VEHICLE_COM_NETWORK:
                titleView.setText(R.string.fault_code_vehicle_com_network);
                break;
            default:
                titleView.setText(R.string.fault_code_unknown);
                break;
        }

        faultCodeView.setText(dtc.code);

        // The timestamp row is hidden rather than left empty when the record has no time.
        timestampView.setVisibility((dtc.reportedTimestamp == null) ? View.GONE : View.VISIBLE);

        if (dtc.reportedTimestamp != null) {
            // The stored value is read as a UTC instant and then shifted to the device's default
            // zone. For example, 12:00 UTC is shown as 14:00 on a device set to UTC+2.
            DateTime dateTime = new DateTime(dtc.reportedTimestamp, DateTimeZone.UTC)
                    .withZone(DateTimeZone.getDefault());

            timestampView.setText(Formatters.TIMESTAMP.format(dateTime));
        }


        // Each section that is present adds a bold title, a line break, its text and then two line
        // breaks; null sections are skipped. Only a description gives "<b>{summary title}</b><br
        // />{description}<br /><br />". If all three are null, the body is empty.
        StringBuilder body = new StringBuilder();

        if (dtc.description != null) {
            body.append("<b>");
            body.append(getString(R.string.fault_detail_summary_title));
            body.append("</b>");

            body.append("<br />");
            body.append(dtc.description);

            body.append("<br />");
            body.append("<br />");
        }

        if (dtc.extendedDescription != null) {
            body.append("<b>");
            body.append(getString(R.string.fault_detail_description_title));
            body.append("</b>");

            body.append("<br />");
            body.append(dtc.extendedDescription);

            body.append("<br />");
            body.append("<br />");
        }

        if (dtc.recommendationDescription != null) {
            body.append("<b>");
            body.append(getString(R.string.fault_detail_advice_title));
            body.append("</b>");

            body.append("<br />");
            body.append(dtc.recommendationDescription);

            body.append("<br />");
            body.append("<br />");
        }

        String html = body.toString();

        // fromHtml turns the bold tags and breaks into styled text for the TextView.
        bodyView.setText(Html.fromHtml(html));

        // This is a substring test, not a prefix test, so any non-null value with "http" anywhere
        // in it selects the enhanced buttons.
        if ((dtc.recommendationCode != null) && dtc.recommendationCode.contains("http")) {
            // Enhanced button view

            standardFaultButtons.setVisibility(View.GONE);
            enhancedFaultButtons.setVisibility(View.VISIBLE);

            // The link is read from dtc when the button is clicked and opened with ACTION_VIEW by
            // whatever app handles that URI.
            findOutMoreButton.setOnClickListener(view -> {
                analyticsHelper.trackEvent(
                        AppSection.FAULT,
                        ScreenName.FAULT_DETAILS,
                        UiElement.FIND_OUT_MORE_BUTTON,
                        EventAction.CLICKED
                );

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dtc.recommendationCode));

                startActivity(intent);
            });

            callUsButtonSmall.setOnClickListener(view -> {
                analyticsHelper.trackEvent(
                        AppSection.FAULT,
                        ScreenName.FAULT_DETAILS,
                        UiElement.CALL_US_BUTTON,
                        EventAction.CLICKED
                );

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String number = "+31 555000000";
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            });

            // Opens a fixed garage-search page with ACTION_VIEW. The same address is used by the
            // full-size garage button.
            findGarageButtonSmall.setOnClickListener(view -> {
                analyticsHelper.trackEvent(
                        AppSection.FAULT,
                        ScreenName.FAULT_DETAILS,
                        UiElement.GARAGE_GUIDE_BUTTON,
                        EventAction.CLICKED
                );

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.garages.example/auto/onderhoud-en-reparatie/garages/?e=1&gclid=CKPhhsiDhdACFVRAGwodFtUHaw"));
                startActivity(intent);
            });
        }
        else {
            // Standard button view

            standardFaultButtons.setVisibility(View.VISIBLE);
            enhancedFaultButtons.setVisibility(View.GONE);

            // Same dial behaviour and analytics event as the small call button in the enhanced
            // group.
            callUsButton.setOnClickListener(view -> {
                analyticsHelper.trackEvent(
                        AppSection.FAULT,
                        ScreenName.FAULT_DETAILS,
                        UiElement.CALL_US_BUTTON,
                        EventAction.CLICKED
                );

                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phoneNumber = "+31 555000000";
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            });

            findGarageButton.setOnClickListener(view -> {
                analyticsHelper.trackEvent(
                        AppSection.FAULT,
                        ScreenName.FAULT_DETAILS,
                        UiElement.GARAGE_GUIDE_BUTTON,
                        EventAction.CLICKED
                );

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.garages.example/auto/onderhoud-en-reparatie/garages/?e=1&gclid=CKPhhsiDhdACFVRAGwodFtUHaw"));
                startActivity(intent);
            });
        }
    }
    // </editor-fold>
}

/*
 * Lets the user pick the default trip category from radio items built in setupForm, one for each
 * TripCategory except ALL. A tap maps the clicked view back to its category and sends that label
 * to the server through UserInformationQuery. Only a true success result saves it in Settings and
 * moves the check mark. While the request runs, a progress overlay covers the form and back
 * navigation is disabled. The callbacks do their UI work through runOnUiThread.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.views.ProgressOverlayView;
import com.lantalio.connectedcar.views.RadioButtonSettingItemView;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class TagTripsActivity extends AbstractRootAppCompatActivity {

    @Inject protected AnalyticsTracker analyticsHelper;
    @Inject protected UserInformationQuery userQuery;
    @Inject protected Settings settings;
    @Inject protected EventBus globalEventBus;
    @Inject protected StateCoordinator stateCoordinator;

    @BindString(R.string.tag_trips_screen_title)
    protected String activityTitle;

    @BindView(R.id.progress_overlay)
    ProgressOverlayView progressOverlayView;

    /**
     * Each radio item's view id equals its category's label resource id, set in setupForm. The
     * listener therefore finds the category by comparing ids. The check mark is not changed here;
     * setCheck does that only after the server reports success.
     */
    private final View.OnClickListener radioOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButtonSettingItemView rb = (RadioButtonSettingItemView) v;

            for (TripCategory category : TripCategory.values()) {
                if (category != TripCategory.ALL) {
                    RadioButtonSettingItemView rbi = TagTripsActivity.this.findViewById(category.getLabelResId());
                    if (rbi.getId() == rb.getId()) {
                        TagTripsActivity.this.setDefault(category);
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_trips);
        setSupportActionBar(toolbar);
        configureActionBar(getSupportActionBar());

        setupForm();
    }

    /**
     * Launches this screen from any Context using getStartingIntent.
     */
    public static void startActivity(Context source) {
        Intent in = getStartingIntent(source);
        source.startActivity(in);
    }

    /**
     * Shows the overlay in front of the form and hides the up arrow before the request starts.
     * Both callbacks hide the overlay again and restore the up arrow.
     */
    protected void setDefault(final TripCategory label) {
        progressOverlayView.setProgressText(R.string.trip_label_updating_server);
        progressOverlayView.bringToFront();
        progressOverlayView.setVisibility(View.VISIBLE);

        this.showBackButton(false);

        // The category's toString value is the data sent to the server.
        userQuery.updateUserInformation(new ResultCallback2<Boolean, DataLoadFailureReason>() {

            @Override
            public void handleFailure(DataLoadFailureReason result, ResultToken token) {

                // Settings are not touched on failure. The dialog shown depends on connectivity at
                // the time of the callback: a server error if the network is available, otherwise
                // a no-connectivity dialog.
                runOnUiThread(() -> {
                    progressOverlayView.setVisibility(View.GONE);
                    showBackButton(true);

                    if (isNetworkAvailable()) {
                        showGenericServerErrorDialog();
                    } else {
                        showNoConnectivityDialog();
                    }
                });
            }

            @Override
            public void handleSuccess(Boolean result, ResultToken token) {

                runOnUiThread(() -> {
                    progressOverlayView.setVisibility(View.GONE);
                    showBackButton(true);

                    // A false result only hides the overlay; neither the stored default nor the
                    // check marks change.
                    if (result) {
                        settings.setDefaultTripTag(label);
                        setCheck(label);
                    }
                });
            }

        }, null, label.toString());
    }

    /**
     * Checks exactly the item whose label resource id matches the given label and unchecks the
     * rest, then invalidates each item so it redraws.
     */
    protected void setCheck(TripCategory label) {
        for (TripCategory category : TripCategory.values()) {
            if (category != TripCategory.ALL) {
                RadioButtonSettingItemView rbi = TagTripsActivity.this.findViewById(category.getLabelResId());
                rbi.setChecked(label.getLabelResId() == category.getLabelResId());
                rbi.invalidate();
            }
        }
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(activityTitle);
    }

    /**
     * Switches the home button and the up arrow on or off together, to block and then restore
     * navigation around a server update.
     */
    protected void showBackButton(boolean visible) {
        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(visible);
        bar.setDisplayHomeAsUpEnabled(visible);
        bar.setDisplayShowHomeEnabled(visible);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsHelper.trackScreen(AppSection.SETTINGS, ScreenName.TAG_TRIPS);
    }

    /**
     * Checks the item matching the stored default. If the stored default is ALL, no item is
     * checked, because ALL has no item.
     */
    private void setupForm() {
        TripCategory currentDefault = settings.getDefaultTripTag();
        LinearLayout layout = findViewById(R.id.labels_radio_items);

        for (TripCategory category : TripCategory.values()) {
            if (category != TripCategory.ALL) {
                RadioButtonSettingItemView radioItem = new RadioButtonSettingItemView(this);
                radioItem.setText(category.getLabelResId());
                // This id is how the click listener and setCheck find the item with findViewById.
                // Two categories that shared a label resource would collide.
                radioItem.setId(category.getLabelResId());
                radioItem.setOnClickListener(radioOnClickListener);

                if (currentDefault.equals(category)) {
                    radioItem.setChecked(true);
                }
                layout.addView(radioItem);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishes on up, yet the event still passes to super and its return value is returned.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does nothing while the overlay is visible, that is while a label update is in flight.
     * Otherwise the activity finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        if (progressOverlayView.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    public static Intent getStartingIntent(Context context) {
        return new Intent(context, TagTripsActivity.class);
    }
}

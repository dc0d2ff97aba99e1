/*
 * Shows a fixed three-by-three grid of dashboard warning lights, each with a title, a message and
 * a large icon, plus a button that opens the phone dialer. onCreate sets the layout and action
 * bar, wires the call button, then calls updateUIState, which binds all nine cells through
 * bindWarningLight. bindWarningLight gathers the hyperlinks that belong to a cell's message from a
 * resource array. It passes a WarningLight and this activity, as WarningLightsDetailsListener, to
 * the cell view. showDetails then opens the detail dialog for whichever light the view reports.
 */
package com.lantalio.connectedcar.activities.warninglights;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.lantalio.connectedcar.adapters.WarningLight;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.WarningLightsDialogFragment;
import com.lantalio.connectedcar.views.WarningLightsView;

import java.util.HashMap;

import nl.anwb.android.connectedcar.R;

/**
 * Implements WarningLightsDetailsListener so each grid cell can call back into showDetails.
 */
public class WarningLightsActivity extends AbstractRootAppCompatActivity
        implements WarningLightsDetailsListener {

    /**
     * Set through WarningLightsActivity_MembersInjector during inject. It is read only in the call
     * button's click handler, so it must be set before the first click.
     */
    protected AnalyticsTracker analyticsTracker;

    /**
     * Cells are named by grid position; which light each one shows is decided in
     * showWarningLights, not by the field name.
     */
    @BindView(R.id.row1_col1_view)
    protected WarningLightsView row1Col1View;
    @BindView(R.id.row1_col2_view)
    protected WarningLightsView row1Col2View;
    @BindView(R.id.row1_col3_view)
    protected WarningLightsView row1Col3View;
    @BindView(R.id.row2_col1_view)
    protected WarningLightsView row2Col1View;
    @BindView(R.id.row2_col2_view)
    protected WarningLightsView row2Col2View;
    @BindView(R.id.row2_col3_view)
    protected WarningLightsView row2Col3View;
    @BindView(R.id.row3_col1_view)
    protected WarningLightsView row3Col1View;
    @BindView(R.id.row3_col2_view)
    protected WarningLightsView row3Col2View;
    @BindView(R.id.row3_col3_view)
    protected WarningLightsView row3Col3View;

    @BindView(R.id.warning_callus_button)
    protected Button callUsButton;

    /**
     * The order of these calls does not matter, since each cell is bound on its own. Each call
     * rescans the whole hyperlink array, so one screen does nine scans.
     */
    private void showWarningLights() {
        bindWarningLight(row1Col1View, R.string.warninglights_brake_title, R.string.warninglights_brake_message, R.drawable.warning_light_large_abs);
        bindWarningLight(row1Col2View, R.string.warninglights_engine_title, R.string.warninglights_engine_message, R.drawable.warning_light_large_engine);
        bindWarningLight(row1Col3View, R.string.warninglights_cooling_title, R.string.warninglights_cooling_message, R.drawable.warning_light_large_engine_cooling);
        bindWarningLight(row2Col1View, R.string.warninglights_oil_title, R.string.warninglights_oil_message, R.drawable.warning_light_large_oil);
        bindWarningLight(row2Col2View, R.string.warninglights_tyre_title, R.string.warninglights_tyre_message, R.drawable.warning_light_large_tyre_pressue);
        bindWarningLight(row2Col3View, R.string.warninglights_airbag_title, R.string.warninglights_airbag_message, R.drawable.warning_light_large_airbags);
        bindWarningLight(row3Col1View, R.string.warninglights_steering_title, R.string.warninglights_steering_message, R.drawable.warning_light_large_steering_lock);
        bindWarningLight(row3Col2View, R.string.warninglights_battery_title, R.string.warninglights_battery_message, R.drawable.warning_light_large_battery);
        bindWarningLight(row3Col3View, R.string.warninglights_particlefilter_title, R.string.warninglights_particlefilter_message, R.drawable.warning_light_large_particulate_filter);
    }

    @SuppressLint("ResourceType")
    private void bindWarningLight(WarningLightsView warningLightsView, int title, int details, int icon) {
        // Maps link text to link target. If two entries for the same message share link text, the
        // later one wins; a message with no entries gets an empty map.
        HashMap<String, String> links = new HashMap<>();

        // Each entry is an array of (message resource, link text, link target); keep those for this message
        TypedArray warningLights = getResources().obtainTypedArray(R.array.warninglights_hyperlinks);
        for(int i = 0; i < warningLights.length(); i++){
            // The default of -1 comes back when the element is not a resource reference, so the
            // check below skips such elements.
            int id  = warningLights.getResourceId(i, -1);
            if (id >= 0) {
                TypedArray arrayNode = getResources().obtainTypedArray(id);
                int key = arrayNode.getResourceId(0, -1);
                if (key == details) {
                    links.put(arrayNode.getString(1), arrayNode.getString(2));
                }
                // Each nested TypedArray is recycled inside the loop and the outer one after it,
                // so none is held past this call.
                arrayNode.recycle();
            }
        }
        warningLights.recycle();
        // Passing this makes the view report taps back to showDetails.
        warningLightsView.bind(new WarningLight(title, details, icon, links), this);
    }

    @Override
    public void showDetails(WarningLight warningLight) {
        // Opens the dialog for the light the view passed in; with an empty tag, the fragment can't
        // be told apart by tag later.
        WarningLightsDialogFragment.newInstance(warningLight).show(getFragmentManager(), "");
    }

    @Override
    protected void inject(final AppInjector injector) {
        // Lets the injector fill analyticsTracker.
        injector.inject(this);
    }

    @Override
    protected void onCreate(final Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // The layout must be set before the action bar and the button are touched, because toolbar
        // and callUsButton are expected to be bound by this point.
        setContentView(R.layout.activity_warning_lights);
        setSupportActionBar(toolbar);

        final ActionBar bar = getSupportActionBar();

        if (bar != null) {
            // Up navigation is enabled only when the support action bar exists.
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        callUsButton.setOnClickListener((v -> {
            // The click is tracked before the dialer starts.
            analyticsTracker.trackEvent(AppSection.FAULT, ScreenName.WARNING_LIGHTS, UiElement.CALL_US_BUTTON, EventAction.CLICKED);

            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call, so no call permission is needed.
            final Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
            dialerIntent.setData(Uri.parse("tel:+31 201234567"));
            startActivity(dialerIntent);
        }));

        updateUIState();
    }

    /**
     * Sets the title and fills the grid. Everything shown comes from resources, so calling it
     * again rebinds the same content.
     */
    void updateUIState() {
        setNavTitleText(R.string.warninglights_navigation_title);
        showWarningLights();
    }
}

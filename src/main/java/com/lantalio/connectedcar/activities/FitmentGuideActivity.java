/*
 * Shows an installation guide for the current vehicle and its device. onCreate reads whether the
 * screen was opened from the More screen, builds a loading fragment and a details fragment, shows
 * the loading one, and chains three lookups: current vehicle, then cached device, then
 * fitmentQuery.getFitmentGuide. Every failure in the chain, including missing vehicle fields or a
 * null device, posts FitmentGuideEvent.NotFound on the global event bus, and a found guide is
 * posted as Found by FitmentGuideHandler. The two @Subscribe methods receive these events on the
 * main thread and either swap in the details fragment or switch the loading fragment to its error
 * state.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;

import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.FitmentGuideEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.FitmentGuideQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.fitment.DetailsFragment;
import com.lantalio.connectedcar.fragments.fitment.LoadingFragment;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitmentGuideActivity extends AbstractRootAppCompatActivity {
    // <editor-fold desc="fields">
    private static final String FROM_MORE_SCREEN_KEY = "called-from-more-screen";

    protected DeviceQueries deviceQuery;
    protected VehicleQueries vehicleQuery;
    protected FitmentGuideQueries fitmentQuery;

    protected WorkExecutor executor;
    protected AnalyticsTracker analyticsHelper;

    @BindString(R.string.more_item_fitment_guide)
    protected String toolbarTitle;

    private LoadingFragment loadingFragment;
    private DetailsFragment detailsFragment;

    /**
     * Receives the final guide lookup result and forwards it to the global bus as an event.
     */
    FitmentGuideHandler handler;
    private boolean isFromMoreScreen = false;
    // </editor-fold>

    // <editor-fold desc="public">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fitment_guide);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            return;
        }
        // This must run before buildFragments, because the flag it sets is passed to
        // DetailsFragment.newInstance.
        checkParameters();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(toolbarTitle);
        buildFragments();
        // The handler must exist before startDataRequest, because the device callback passes it to
        // getFitmentGuide.
        handler = new FitmentGuideHandler(getGlobalEventBus());
        startDataRequest();
    }

    /**
     * Callers add these extras to the launch intent. A launch without them leaves isFromMoreScreen
     * false.
     */
    public static Bundle getFromMoreActivityExtras() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_MORE_SCREEN_KEY, true);
        return bundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnFitmentGuideFound(FitmentGuideEvent.Found event) {
        setGuide(event.guide);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnFitmentGuideNotFound(FitmentGuideEvent.NotFound event) {
        setLoadingState(false);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        analyticsHelper.trackScreen(AppSection.OVERVIEW, ScreenName.FITMENT_GUIDE);
    }
    // </editor-fold>

    // <editor-fold desc="private">

    private void buildFragments() {
        loadingFragment = LoadingFragment.newInstance();
        detailsFragment = DetailsFragment.newInstance(isFromMoreScreen);
    }

    private void checkParameters() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle parameters = intent.getExtras();
            if (null != parameters) {
                isFromMoreScreen = parameters.getBoolean(FROM_MORE_SCREEN_KEY, false);
            }
        }
    }

    private void setGuide(FitmentGuide fitmentGuide) {
        // The details fragment replaces whatever is in the container, then receives the guide.
        getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, detailsFragment).commit();
        detailsFragment.setGuide(fitmentGuide);
    }

    /**
     * Only the true case replaces the container. False assumes the loading fragment is already
     * shown and switches it to its error state.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, loadingFragment).commit();
            loadingFragment.showLoading();
        } else {
            loadingFragment.showError();
        }
    }

    private void startDataRequest() {
        // The loading fragment is placed before any query starts, so a NotFound result always
        // finds it in the container.
        setLoadingState(true);
        vehicleQuery.getCurrentVehicle(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason errorData, ResultToken resultToken) {
                postToGlobalEventBus(new FitmentGuideEvent.NotFound(errorData));
            }

            @Override
            public void handleSuccess(final Vehicle vehicle, ResultToken resultToken) {
                // All four values are required because the guide lookup uses make, model and
                // modelYear.toString(). A null in any of them ends the chain with UNKNOWN.
                if (vehicle == null || vehicle.make == null || vehicle.model == null || vehicle.modelYear == null) {
                    postToGlobalEventBus(new FitmentGuideEvent.NotFound(DataLoadFailureReason.UNKNOWN));
                    return;
                }
                ResultCallback2<Device, DataLoadFailureReason> delegate = new ResultCallback2<Device, DataLoadFailureReason>() {
                    @Override
                    public void handleFailure(DataLoadFailureReason errorData, ResultToken resultToken) {
                        postToGlobalEventBus(new FitmentGuideEvent.NotFound(errorData));
                    }

                    @Override
                    public void handleSuccess(final Device device, ResultToken resultToken) {
                        if(device == null){
                            // A null device is reported through the same failure path, with reason
                            // UNKNOWN.
                            handleFailure(DataLoadFailureReason.UNKNOWN,resultToken);
                            return;
                        }
                        fitmentQuery.getFitmentGuide(handler, vehicle.make, vehicle.model, vehicle.modelYear.toString(), device.deviceModel);
                    }
                };

                // The device comes from the cache, and the guide is requested only after both the
                // vehicle and the device are known.
                deviceQuery.loadCachedDevice(delegate);
            }
        });
    }


    // </editor-fold>

    private static class FitmentGuideHandler implements ResultCallback2<FitmentGuide, DataLoadFailureReason> {
        /**
         * Because the class is static, it has no implicit reference to the activity; results reach
         * the screen only through this bus.
         */
        private final EventBus eventBus;

        FitmentGuideHandler(EventBus eventBus) {
            this.eventBus = eventBus;
        }

        @Override
        public void handleFailure(DataLoadFailureReason errorData, ResultToken resultToken) {
            eventBus.post(new FitmentGuideEvent.NotFound(errorData));
        }

        @Override
        public void handleSuccess(FitmentGuide fitmentGuide, ResultToken resultToken) {
            eventBus.post(new FitmentGuideEvent.Found(fitmentGuide));
        }
    }
}

/*
 * Shows the vehicle's fault codes in a list and loads them through two chained requests. On view
 * creation and on each resume, a load runs only when one was requested at construction or Settings
 * holds a push force-refresh flag. The current DTCs are fetched through VehicleQueries, and on
 * success the adapter loads the fault codes for the last known device. The loading flag, the two
 * request tokens and the Settings flags decide what updateView shows and what the host's
 * navigation bar displays. Tokens are detached on pause, delivered on resume and cancelled when
 * the view is destroyed.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.activities.FaultDetailActivity;
import com.lantalio.connectedcar.activities.warninglights.WarningLightsActivity;
import com.lantalio.connectedcar.adapters.FaultCodesListAdapter;
import com.lantalio.connectedcar.adapters.TripRequestCallback;
import com.lantalio.connectedcar.network.ConnectivityChecker;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.ui.SnackbarFactory;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.CallUsView;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import nl.anwb.android.connectedcar.R;

public class FaultCodesFragment extends AbstractRootListFragment implements FaultCodesListener, SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.fault_codes_cta) protected View ctaView;
    @BindView(R.id.swipe_to_refresh_layout) protected SwipeRefreshLayout swipeToRefreshLayout;
    @BindView(R.id.coordinator_layout) protected ViewGroup parentViewGroup;
    @BindView(R.id.call_us_view) protected CallUsView callUsView;
    @BindView(R.id.no_faults_layout) protected ViewGroup noFaultsLayout;

    @BindString(R.string.error_fault_unknown) protected String errorUnknown;
    @BindString(R.string.fault_codes_title) protected String navTitle;

    // Injected
    protected FaultCodesListAdapter faultCodesAdapter;
    protected Settings settings;
    protected SnackbarOwner snackbarOwner;
    protected AnalyticsTracker analyticsTracker;
    protected SnackbarFactory alertDisplay;
    protected VehicleQueries dtcQuery;

    /**
     * Set once the view exists; the async callbacks call updateView only when it is true.
     */
    boolean viewCreated;
    boolean loading;
    /**
     * Last device passed to loadDevice, reused to load fault codes once a DTC fetch succeeds; null
     * until then.
     */
    Device device;

    /**
     * Each token is non-null only while its request is pending, and each callback resets its own
     * field to null; refreshNavigation reads deviceRequest to keep reporting loading.
     */
    ResultToken deviceRequest;
    ResultToken<List<Dtc>, DataLoadFailureReason> faultsRequest;

    private boolean refreshRequested;
    /**
     * Held weakly, and left null when the fragment is built without newInstance, hence the two
     * null checks in each helper that uses it.
     */
    private WeakReference<DashboardHost> host;
    private Date lastUpdated;

    public static FaultCodesFragment newInstance(DashboardHost host, boolean refreshRequested, Date lastUpdated)
    {
        FaultCodesFragment frag = new FaultCodesFragment();
        frag.host = new WeakReference<>(host);
        frag.refreshRequested = refreshRequested;
        frag.lastUpdated = lastUpdated;
        return frag;
    }

    private void updateToolbarBorder(boolean hasBorder)
    {
        if (host == null) return;

        DashboardHost host = this.host.get();
        if (host == null) return;

        host.setToolbarBorderVisible(hasBorder);
    }

    private void refreshNavigation(boolean loadingData)
    {
        if (host == null) return;

        DashboardHost host = this.host.get();
        if (host == null) return;

        // Reports loading while the caller is loading or a device request is pending; the date is
        // the current time while loading, otherwise the time given to newInstance. For example,
        // loadingData false with deviceRequest set reports loading together with lastUpdated.
        host.updateNavigation(navTitle, loadingData || deviceRequest != null, loadingData ? new Date() : lastUpdated);
    }

    private boolean isSettingsReady()
    {
        return this.settings.hasFaultsRequestAnySucceeded();
    }

    private boolean hasNoFaults()
    {
        // True only when the adapter is empty and a faults request has succeeded, so an empty
        // adapter before any success does not count as having no faults.
        return this.faultCodesAdapter.isEmpty() && isSettingsReady();
    }

    private boolean hasSyncedSettings()
    {
        return this.settings.isDeviceLocationSet();
    }

    private boolean isLoading()
    {
        return loading;
    }

    private void refreshData()
    {
        if (host == null) return;

        DashboardHost host = this.host.get();
        if (host == null) return;

        // The pending device request is dropped before the host is asked to refresh; loading then
        // stays true until a later loadDevice call or request callback clears it.
        if (deviceRequest != null)
        {
            deviceRequest.cancel();
            deviceRequest = null;
        }
        
        host.requestDataRefresh();
        loading = true;
        updateView();
    }

    private void loadFaultCodes()
    {
        boolean forceRefresh = settings.isPushForceRefresh();
        if (refreshRequested || forceRefresh)
        {
            // Both triggers are cleared before the request starts, so of the calls from
            // onViewCreated and onResume only the first loads, unless a new force-refresh flag has
            // been set in between.
            refreshRequested = false;
            settings.clearPushForceRefresh();

            loading = true;
            updateView();

            ResultCallback2<List<Dtc>, DataLoadFailureReason> callback = new ResultCallback2<List<Dtc>, DataLoadFailureReason>()
            {
                @Override public void handleSuccess(List<Dtc> result, ResultToken token)
                {
                    settings.markFaultsRequestSucceeded();
                    faultsRequest = null;
                    // Uses the device field, which may still be null; loadDevice then just ends
                    // loading.
                    loadDevice(device);
                }
                
                @Override public void handleFailure(DataLoadFailureReason reason, ResultToken token)
                {
                    settings.clearFaultsRequestSucceed();
                    faultsRequest = null;
                    loading = false;

                    if (viewCreated) updateView();
                }
            };

            faultsRequest = dtcQuery.getCurrentDtcsMaybeRefresh(true, callback);
        }
    }

    private void onNoFaults()
    {
    }

    private boolean isErrorState()
    {
        // An error only when both Settings success checks return false.
        return !this.settings.hasFaultsRequestSucceeded() && !isSettingsReady();
    }

    /////////////////
    // - Listener
    /////////////////

    @Override
    public void onDeviceLoaded(Device device)
    {
        loadDevice(device);
    }

    @Override
    public void onVehicleLoaded(Vehicle vehicle)
    {
    }

    @Override
    public void onLoadFailed(DataLoadFailureReason reason)
    {
        snackbarOwner.showMessage(errorUnknown);
    }

    /////////////////
    // - Base Functionality
    /////////////////

    @Override protected void inject(AppInjector appInjector)
    {
        appInjector.inject(this);
    }

    void loadDevice(Device deviceBase)
    {
        if (deviceBase == null)
        {
            loading = false;
            if (viewCreated) updateView();
            return;
        }

        this.device = deviceBase;
        // Any earlier device request is cancelled, so only the newest callback clears loading and
        // the token.
        if (deviceRequest != null)
        {
            deviceRequest.cancel();
            deviceRequest = null;
        }
        deviceRequest = faultCodesAdapter.loadFaultCodes(new TripRequestCallback()
        {
            @Override public void requestStarted() { }

            @Override public void requestSucceeded(int tripCount)
            {
                deviceRequest = null;
                loading = false;

                if (viewCreated) updateView();
            }

            @Override public void requestFailed(DataLoadFailureReason reason)
            {
                deviceRequest = null;
                loading = false;

                // A failure shows the generic message and still clears loading, so the view leaves
                // its loading state.
                snackbarOwner.showMessage(errorUnknown);

                if (viewCreated) updateView();
            }
        });
    }

    void updateView()
    {
        refreshNavigation(loading);
        updateToolbarBorder(false);

        swipeToRefreshLayout.setRefreshing(loading);

        ListState state;
        // Both extra layouts are hidden first, and no branch below shows them again.
        noFaultsLayout.setVisibility(View.GONE);
        ctaView.setVisibility(View.GONE);

        if (isLoading())
        {
            // Loading
            state = ListState.LOADING;
        }
        else if (isErrorState() || !hasSyncedSettings())
        {
            // Error
            Timber.e("Couldnt load faults!");
            // A failed load and an unset device location are both shown as an EMPTY list.
            state = ListState.EMPTY;
        }
        else if (hasNoFaults())
        {
            Timber.d("There was no faults! Success!");
            onNoFaults();
            // Returns before setListState, so the list keeps the state it had before this call.
            return ;
        }
        else
        {
            // Got list of faults
            state = ListState.BLANK;
        }
        
        setListState(state);
    }

    /////////////
    // - LifeCycle
    /////////////

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_faults, null);
    }

    @Override public void onDestroyView()
    {
        // Both requests are cancelled and cleared before the base class tears the view down.
        if (this.deviceRequest != null)
        {
            deviceRequest.cancel();
            deviceRequest = null;
        }

        if (this.faultsRequest != null)
        {
            faultsRequest.cancel();
            faultsRequest = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        super.onListItemClick(listView, view, position, id);

        Dtc dtc = faultCodesAdapter.getItem(position);
        
        Intent detailIntent;
        Activity activity;
        // Warning-light entries open their own screen with no extras; every other code opens the
        // detail screen with its id under fault-id.
        if (Dtc.TYPE_WARNINGLIGHTS.equals(dtc.code))
        {
            activity = getActivity();
            detailIntent = new Intent(getActivity(), WarningLightsActivity.class);
        }
        else
        {
            detailIntent = new Intent(getActivity(), FaultDetailActivity.class);
            detailIntent.putExtra("fault-id", dtc.getId());
            activity = getActivity();
        }
        
        activity.startActivity(detailIntent);
    }
    @Override public void onPause()
    {
        super.onPause();

        // Both tokens and the snackbar owner are detached here; onResume calls deliver on the same
        // tokens and reattaches the owner.
        if (deviceRequest != null) deviceRequest.detach();
        if (faultsRequest != null) faultsRequest.detach();

        snackbarOwner.detach();
    }

    @Override public void onRefresh()
    {
        if(ConnectivityChecker.isConnected(getActivity()))
        {
            refreshData();
        }
    }

    @Override public void onResume()
    {
        super.onResume();

        if (deviceRequest != null) deviceRequest.deliver();
        if (faultsRequest != null) faultsRequest.deliver();

        snackbarOwner.attach(getActivity(), null, parentViewGroup);

        analyticsTracker.trackScreen(AppSection.FAULT, ScreenName.FAULT_LIST);

        // Runs after the tokens are delivered and the snackbar owner is attached, so a failure
        // message has somewhere to show.
        loadFaultCodes();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is set before loadFaultCodes, because updateView reads it through
        // hasNoFaults.
        setListAdapter(faultCodesAdapter);

        this.viewCreated = true;

        // Pull-to-refresh starts disabled, but setRefreshing in updateView still shows the spinner
        // while loading.
        this.swipeToRefreshLayout.setEnabled(false);

        callUsView.setOnClickListener(v ->
        {
            analyticsTracker.trackEvent(AppSection.FAULT, ScreenName.FAULT_LIST, UiElement.CALL_US_BUTTON, EventAction.CLICKED);

            Intent intent = new Intent(Intent.ACTION_DIAL);
            String telNumber = "tel:+31 000000000";
            intent.setData(Uri.parse(telNumber));
            startActivity(intent);
        });

        loadFaultCodes();
    }
}

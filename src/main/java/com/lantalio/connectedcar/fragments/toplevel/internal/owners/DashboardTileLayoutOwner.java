/*
 * Lays out up to eleven dashboard tile views inside one container, ordering them by an Integer
 * priority stored in each view's tag. bind stores the views and coordinators, registers with the
 * event bus and the driver summary coordinator, and lays out once; after that, nearly every data
 * event triggers a full relayout. Each layout clears the container, recomputes every tag from
 * StateCoordinator and DriverSummaryCoordinator state, sorts the shared tile list by tag, and
 * re-adds the tiles whose tag is above Integer.MIN_VALUE + 1. Unbinding unregisters and nulls the
 * views, so later layouts return early.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryEvent;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.BatteryHealth;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LastTripEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataLoadedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardTileLayoutOwner implements Owner
{
    /**
     * Source of the device, vehicle, fuel, fault, location and start-warning state read on each
     * layout; it is null after unbind, which layoutIfReady treats as not ready.
     */
    private StateCoordinator stateCoordinator;
    private EventBus eventBus;
    /**
     * Its isComplete result decides whether the driver summary tile is shown; bind registers this
     * owner with it and unbind removes it.
     */
    private DriverSummaryCoordinator dashboardCoordinator;

    /**
     * The view the visible tiles are added to; it is nulled on unbind.
     */
    private ViewGroup tileContainer;

    /**
     * Holds the tiles collected by bind, in bind order at first and in sorted order after each
     * layout, because sortTiles sorts this list in place; fitmentBannerTile is not added to it.
     */
    private final List<View> tiles = new ArrayList<>();

    /**
     * Each tile's tag holds an Integer priority, and Integer.MIN_VALUE + 1 marks a hidden tile.
     */
    private View startWarningTile, batteryTile, ecoScoreTile, lastTripTile, fuelLevelTile, faultsTile, hereToThereTile, fitmentTile, fitmentBannerTile, driverSummaryTile,
        parkingTile, odometerTile;

    private void attachTiles(ViewGroup tileContainer)
    {
        for (View tile : tiles)
        {
            // The cast is safe from a null tag only because sortTiles runs first and gives any
            // untagged tile Integer.MIN_VALUE; tiles are added in list order, so the sort must
            // already be done.
            int priority = (Integer)tile.getTag();

            // A view can have only one parent, and ViewGroup.addView throws IllegalStateException
            // for a child that still has one, so the tile is detached from wherever it sits before
            // being re-added.
            ViewParent parent = tile.getParent();

            if (parent instanceof ViewGroup)
            {
                ((ViewGroup)parent).removeView(tile);
            }

            // Only tags greater than Integer.MIN_VALUE + 1 are added, so both the hidden marker
            // and the Integer.MIN_VALUE given to untagged tiles keep a tile out.
            if (priority > Integer.MIN_VALUE + 1)
            {
                tileContainer.addView(tile);
            }
        }
    }

    private void clearTiles()
    {
        // Removes every child of the container, tile or not, before the tags are recomputed.
        tileContainer.removeAllViews();
    }

    /**
     * The resulting order, lowest first: fitment banner 0, unhealthy battery 2, faults when present
     * 3, low fuel 4, here-to-there 5, eco score when there are no faults 6, faults when there are
     * none 7, eco score when faults are present 8, last trip 9, healthy or unknown battery 10, start
     * warning 11, driver summary 12, other fuel 13, parking 14, odometer 15.
     */
    private void assignTileTags()
    {
        // Both may be null; each flag derived below checks for that.
        final Device device = stateCoordinator.getDevice();
        final Vehicle vehicle = stateCoordinator.getVehicle();

        // With no vehicle, health stays UNKNOWN, which places the battery tile at 10.
        BatteryHealth batteryHealth = BatteryHealth.UNKNOWN;
        if (vehicle != null)
            batteryHealth = BatteryHealth.fromLabel(vehicle.batteryStatus);

        boolean hasNoFaults, hasNoFuelLevel, hasLocation;

        // Having a device location gates both the fitment banner tile and the odometer tile.
        hasLocation = device != null && device.lastKnownLocation != null;

        //a vehicle without a known, non-negative fuel level hides the fuel tile
        hasNoFuelLevel = vehicle != null && (stateCoordinator.getFuelLevel() == null || stateCoordinator.getFuelLevel() < 0);

        // Read again for the fuel tag. With no vehicle, hasNoFuelLevel is false, so a null level
        // here gives 13 instead of hiding the tile.
        final Float fuelLevel = stateCoordinator.getFuelLevel();

        //Driver summary tile is hidden unless the driver summary is complete
        driverSummaryTile.setTag(dashboardCoordinator.isComplete() ? 12 : Integer.MIN_VALUE + 1);

        // Any start warning setting other than Unset shows the tile at 11.
        startWarningTile.setTag(stateCoordinator.getStartWarningSetting() == Settings.StartWarningSetting.Unset ? Integer.MIN_VALUE + 1 : 11);

        // Only a known health other than GOOD moves the battery up to 2; UNKNOWN and GOOD both
        // give 10.
        batteryTile.setTag(batteryHealth != BatteryHealth.UNKNOWN && batteryHealth != BatteryHealth.GOOD ? 2 : 10);

        // May be null, which counts as no faults.
        List<Dtc> faults = stateCoordinator.getFaults();

        // This is true when there are no faults, including a null list. When faults are present,
        // faults move up to 3 and eco score moves down to 8.
        hasNoFaults = faults == null || faults.isEmpty();

        faultsTile.setTag(hasNoFaults ? 7 : 3);

        ecoScoreTile.setTag(hasNoFaults ? 6 : 8);

        // This reads the coordinator's hasDeviceLocation, not the hasLocation flag above; the tile
        // shows at 5 only while that returns false.
        hereToThereTile.setTag(stateCoordinator.hasDeviceLocation() ? Integer.MIN_VALUE + 1 : 5);

        // Always hidden, so the fitment tile never reaches the container here.
        fitmentTile.setTag(Integer.MIN_VALUE + 1);

        // The fitment banner tile is first (0) only while there is no known location.
        fitmentBannerTile.setTag(hasLocation ? Integer.MIN_VALUE + 1 : 0);

        // Last trip and parking get fixed tags, so they are shown on every layout.
        lastTripTile.setTag(9);

        // Parking

        parkingTile.setTag(14);

        //ODOMETER
        if (vehicle != null && hasLocation)
            vehicle.odometerType.intValue(); // only unboxed; the type does not change the tag

        // Shown at 15 only with a vehicle, a known device location and a non-null odometer; if any
        // of these is missing, the tile is hidden.
        odometerTile.setTag(vehicle == null || !hasLocation || vehicle.odometer == null ? Integer.MIN_VALUE+1 : 15);

        // Final fuel level element
        fuelLevelTile.setTag(!hasNoFuelLevel
                ? fuelLevel != null && fuelLevel <= fuelLevelTile.getResources().getInteger(R.integer.fuelLevel_Good) && fuelLevel >= 0 ? 4 : 13
                : Integer.MIN_VALUE + 1);
    }

    //region Lifecycle

    private void layoutIfReady()
    {
        // Returns without work until bind has set the container, the StateCoordinator and the
        // listed tiles, and again once unbind nulls them, so events arriving outside a binding are
        // ignored.
        if (tileContainer == null
            || startWarningTile == null
            || batteryTile == null
            || ecoScoreTile == null
            || lastTripTile == null
            || faultsTile == null
            || hereToThereTile == null
            || stateCoordinator == null
            || driverSummaryTile == null
            || odometerTile == null
            || parkingTile == null
            )
            return;


        // The order matters: tags must be set before sorting, and the sort must finish before
        // attaching, because attachTiles adds tiles in list order.
        clearTiles();

        assignTileTags();

        sortTiles();

        attachTiles(tileContainer);

    }

    private void sortTiles()
    {
        // Collections.sort is stable, so equal tags keep their previous list order. No two visible
        // tiles can share a tag, so the shown order depends only on the tags. Example: with faults
        // present and a poor battery, the battery at 2 comes before faults at 3 and the eco score
        // at 8.
        Collections.sort(tiles, (o1, o2) ->
            {
                // The comparator fills a null tag with Integer.MIN_VALUE, which sorts first and is
                // never attached.
                if (o1.getTag() == null) o1.setTag(Integer.MIN_VALUE);
                if (o2.getTag() == null) o2.setTag(Integer.MIN_VALUE);
                // The (int) casts unbox the Integer tags for the comparison.
                return Integer.compare((int) o1.getTag(), (int) o2.getTag());
            }
        );
    }

    /**
     * Public trigger for a relayout outside the event handlers; it does nothing when the owner is
     * not bound.
     */
    public void reload()
    {
        layoutIfReady();
    }

    /**
     * dashboardCoordinator must be non-null because it is registered without a check. The tile
     * list is cleared first so a repeated bind does not hold tiles twice, then refilled in the
     * order that breaks ties in the first sort.
     */
    public void bind(EventBus eventBus, StateCoordinator stateCoordinator, ViewGroup tileContainer, View startWarningTile, View batteryTile, View ecoScoreTile, View
        lastTripTile, View fuelLevelTile, View faultsTile, View hereToThereTile, View fitmentTile, View fitmentBannerTile, View driverSummaryTile, View parkingTile,
        View odometerTile, DriverSummaryCoordinator dashboardCoordinator)
    {

        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;
        this.tileContainer = tileContainer;
        this.dashboardCoordinator = dashboardCoordinator;
        this.startWarningTile = startWarningTile;
        this.batteryTile = batteryTile;
        this.ecoScoreTile = ecoScoreTile;
        this.lastTripTile = lastTripTile;
        this.fuelLevelTile = fuelLevelTile;
        this.faultsTile = faultsTile;
        this.hereToThereTile = hereToThereTile;
        this.fitmentTile = fitmentTile;
        this.fitmentBannerTile = fitmentBannerTile;
        this.driverSummaryTile = driverSummaryTile;
        this.parkingTile = parkingTile;
        this.odometerTile = odometerTile;
        tiles.clear();

        tiles.add(startWarningTile);
        tiles.add(batteryTile);
        tiles.add(ecoScoreTile);
        tiles.add(lastTripTile);
        tiles.add(faultsTile);
        tiles.add(hereToThereTile);
        tiles.add(fitmentTile);
        tiles.add(odometerTile);
        tiles.add(parkingTile);
        tiles.add(driverSummaryTile);
        tiles.add(fuelLevelTile);

        // The bus is optional; without it, no events from the bus reach the handlers below.
        if (eventBus != null)
            eventBus.register(this);

        dashboardCoordinator.registerListener(this);

        // Lays out right away in case the state is already loaded.
        layoutIfReady();
    }

    /**
     * Each data handler ignores its event and relays out from current coordinator state; without a
     * thread mode, greenrobot delivers on whichever thread posted the event.
     */
    @Subscribe
    public void handleDeviceDataUpdateFailed(DeviceDataUpdateFailedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleDeviceDataUpdated(DeviceDataUpdatedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleDeviceDataUpdating(DeviceDataUpdatingEvent event)
    {
        layoutIfReady();
    }

    /**
     * ThreadMode.MAIN delivers this on the Android main thread, whichever thread posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDriverSummaryChangedEvent(DriverSummaryEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleFitmentDataUpdateFailed(FitmentDataUpdateFailedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleFitmentDataUpdated(FitmentDataUpdatedEvent event)
    {
        layoutIfReady();
    }


    @Subscribe
    public void handleFitmentDataUpdating(FitmentDataUpdatingEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleFuelLevelDataUpdateFailed(FuelLevelDataUpdateFailedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleFuelLevelDataUpdated(FuelLevelDataUpdatedEvent event)
    {
        layoutIfReady();
    }


    @Subscribe
    public void handleFuelLevelDataUpdating(FuelLevelDataUpdatingEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleLastTripEvent(LastTripEvent event)
    {
        layoutIfReady();
    }

    /**
     * Pause and resume need no work here; both handlers exist to satisfy the Owner interface.
     */
    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Subscribe
    public void handleScoreSummaryEvent(ScoreSummaryEvent event)
    {
        layoutIfReady();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        // Unregisters from both event sources, then nulls the fields that layoutIfReady checks, so
        // any later call returns early.
        if (eventBus != null)
            eventBus.unregister(this);

        // dashboardCoordinator is not nulled below, so a second unbind call still reaches it.
        dashboardCoordinator.unregisterListener(this);

        eventBus = null;
        stateCoordinator = null;
        tileContainer = null;
        startWarningTile = null;
        batteryTile = null;
        ecoScoreTile = null;
        faultsTile = null;
        hereToThereTile = null;
        driverSummaryTile = null;
        odometerTile = null;
        parkingTile = null;
        lastTripTile = null;
        fuelLevelTile = null;
    }

    @Subscribe
    public void handleVehicleDataLoaded(VehicleDataLoadedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleVehicleDataUpdating(VehicleDataUpdatingEvent event)
    {
        layoutIfReady();
    }
    @Subscribe
    public void handleVehicleFaultsDataUpdateFailed(VehicleFaultsDataUpdateFailedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleVehicleFaultsDataUpdated(VehicleFaultsDataUpdatedEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event)
    {
        layoutIfReady();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event)
    {
        // A view unbind fully unbinds this owner; the null event passed here is never read.
        handleUnbind(null);
    }

    //endregion
}

/*
 * Turns the data-loading events on a shared EventBus into a single busy or idle signal. register
 * stores the bus and a StateCoordinator and subscribes. After that, every updating, updated,
 * failed, loaded, trip, score or view-bind event asks the coordinator whether it is busy. A
 * LoadingStateChangedEvent is posted only when that answer differs from the last one. An unbind or
 * view-unbind event unsubscribes and drops both references, so register must run again before the
 * tracker reacts to anything.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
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
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataLoadedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoadingStateTracker implements Handler {
	/**
	 * Bus that is both listened to and posted on. It is null before register and after unbind, and
	 * while it is null, changes are still recorded but never announced.
	 */
	private EventBus eventBus;
	/**
	 * Source of the busy state; when it is null, updateLoadingState treats the screen as idle.
	 */
	private StateCoordinator coordinator;
	/**
	 * Last busy value recorded, starting false. It is not reset on unbind, so after
	 * re-registering, a change is posted only when the busy value differs from the one held before
	 * the unbind.
	 */
	private boolean loading;

	/**
	 * None of these data handlers reads its event's contents; each event only serves as a cue to
	 * read the coordinator again.
	 */
	@Subscribe
    public void handleDeviceDataUpdateFailed(DeviceDataUpdateFailedEvent event) {updateLoadingState(); }
	@Subscribe
	public void handleDeviceDataUpdated(DeviceDataUpdatedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleDeviceDataUpdating(DeviceDataUpdatingEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFitmentDataUpdateFailed(FitmentDataUpdateFailedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFitmentDataUpdated(FitmentDataUpdatedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFitmentDataUpdating(FitmentDataUpdatingEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFuelLevelDataUpdateFailed(FuelLevelDataUpdateFailedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFuelLevelDataUpdated(FuelLevelDataUpdatedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleFuelLevelDataUpdating(FuelLevelDataUpdatingEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleLastTripEvent(LastTripEvent event) { updateLoadingState(); }
	/**
	 * Pause and resume are received but change nothing, so the loading state carries over across
	 * them.
	 */
	@org.greenrobot.eventbus.Subscribe
	@Override
	public void handleOnPause(OnPauseEvent event) {
	}
	@org.greenrobot.eventbus.Subscribe
	@Override
	public void handleOnResume(OnResumeEvent event) {
	}
	@Subscribe
	public void handleScoreSummaryEvent(ScoreSummaryEvent event) {updateLoadingState(); }
	@Subscribe
	@Override
	public void handleUnbind(UnbindEvent event) {
		//when unbind, we should stop listening like now
		if (null != eventBus) eventBus.unregister(this);
		// Fields are cleared after unregistering, so a later updateLoadingState call neither posts
		// to the old bus nor reads the old coordinator.
		eventBus = null;
		coordinator = null;
	}

	@Subscribe
	public void handleVehicleDataLoaded(VehicleDataLoadedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleDataUpdating(VehicleDataUpdatingEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleFaultDataUpdating(VehicleFaultsDataUpdatingEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleFaultsDataUpdateFailed(VehicleFaultsDataUpdateFailedEvent event) { updateLoadingState(); }
	@Subscribe
	public void handleVehicleFaultsDataUpdated(VehicleFaultsDataUpdatedEvent event) { updateLoadingState(); }

	@Subscribe
	public void handleViewBindEvent(ViewBindEvent event){ updateLoadingState(); }
	/**
	 * Delegates with a null event, which works because handleUnbind never reads its parameter.
	 */
	@Subscribe
	public void handleViewUnbind(ViewUnbindEvent event) {handleUnbind(null); }

	private void updateLoadingState() {
		//posts a change event only when the coordinator's busy state flips
		final boolean isBusy = null != coordinator && coordinator.isBusy();
		if (loading == isBusy) return;
		// The cached flag is updated before posting, and even when there is no bus, so the next
		// comparison uses this value.
		loading = isBusy;
		if(null != eventBus) eventBus.post(new LoadingStateChangedEvent(loading));
	}

	public void register(EventBus bus, StateCoordinator stateCoordinator) {
		eventBus = bus;
		coordinator = stateCoordinator;
		// With a null bus the fields are still set, but nothing is subscribed, so no event reaches
		// the tracker.
		if(null!=eventBus) eventBus.register(this);
	}
}

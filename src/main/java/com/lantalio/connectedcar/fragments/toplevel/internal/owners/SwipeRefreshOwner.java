/*
 * Connects the pull-to-refresh layout to the event bus and the coordinator. A pull calls
 * onRefresh, which posts a refresh request when the network is connected and a no-internet event
 * otherwise, and keeps the spinner running only in the first case. Loading state events stop the
 * spinner once the coordinator is no longer busy. Unbinding, directly or through ViewUnbindEvent,
 * stops the spinner, detaches the listener, unregisters from the bus and drops the bus and layout
 * references.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.NoInternetEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.network.ConnectivityChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Manages the swipe refresh component's appearance and state.
 */
public class SwipeRefreshOwner implements Owner,SwipeRefreshLayout.OnRefreshListener {

  private EventBus eventBus;
  private StateCoordinator coordinator;
  private SwipeRefreshLayout refreshLayout;

  /**
   * Binds the delegate during the view creation.
   * @param eventBus Event bus for communications.
   * @param refreshLayout Refresh layout.
   */
  public void bind(EventBus eventBus, StateCoordinator coordinator, SwipeRefreshLayout refreshLayout) {

    // Store references.
    this.eventBus = eventBus;
    this.coordinator = coordinator;
    this.refreshLayout = refreshLayout;

    // Register event receptor.
    if (eventBus != null) {
      eventBus.register(this);
    }

    // Register pull-to-refresh listener.
    if (refreshLayout != null) {
      refreshLayout.setOnRefreshListener(this);
    }

  }

  @Subscribe
  public void handleLoadingStateChanged(LoadingStateChangedEvent e) {

    // Turn off refresh animation when not processing busy state.
    if (refreshLayout != null && coordinator != null) {
      // Only stops the spinner; starting it is left to the user's pull and onRefresh.
      if (refreshLayout.isRefreshing() && !coordinator.isBusy()) {
        refreshLayout.setRefreshing(false);
      }
    }
  }

  @Subscribe
  @Override
  public void handleOnPause(OnPauseEvent e) {}

  @Subscribe
  @Override
  public void handleOnResume(OnResumeEvent e) {}

  @Subscribe
  @Override
  public void handleUnbind(UnbindEvent e) {

    // Unregister pull-to-refresh listener.
    if (refreshLayout != null) {
      // Stops the spinner before the listener is removed, so no animation stays on screen after
      // unbind.
      refreshLayout.setRefreshing(false);
      refreshLayout.destroyDrawingCache();
      refreshLayout.clearAnimation();
      refreshLayout.setOnRefreshListener(null);
    }

    // Unregister event receptor.
    if (eventBus != null) {
      eventBus.unregister(this);
    }

    // Release resources.
    eventBus = null;
    refreshLayout = null;
  }

  @Subscribe
  public void handleViewUnbind(ViewUnbindEvent e) {
    // handleUnbind does not read its event, so null is passed.
    handleUnbind(null);
  }

  @Override
  public void onRefresh() {

    // Indicate an update is now requested.
    boolean isUpdating = true;

    if (eventBus != null) {
      // Connectivity is checked with the application context, not the layout's context.
      if (ConnectivityChecker.isConnected(ConnectedCarApplication.getAppContext())) {
        eventBus.post(new OnRefreshRequestedEvent());
      } else {
        eventBus.post(new NoInternetEvent());
        // Without a connection the spinner is stopped at once, because no refresh was requested.
        isUpdating = false;
      }
    } else {
      // Without a bus, before bind or after unbind, nothing is posted and the spinner is stopped.
      isUpdating = false;
    }

    // Update refresh component.
    refreshLayout.setRefreshing(isUpdating);

  }
}

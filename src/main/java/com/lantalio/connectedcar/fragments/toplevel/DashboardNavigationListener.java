package com.lantalio.connectedcar.fragments.toplevel;

/**
 * Callbacks the dashboard uses to fill its toolbar and to open the eco score and trip list
 * screens.
 */
public interface DashboardNavigationListener {

    /**
     * Sets the data shown in the dashboard toolbar.
     */
    void setDashboardToolbarData(String licensePlate, String vehicleDetails, String nickname, boolean isUpdating, Boolean isDriving, Boolean isConnected);

    /**
     * Navigates to the eco score overview.
     */
    void navigateToEcoScoreOverview();

    /**
     * Navigates to the trip list.
     */
    void navigateToTripList();

}

/*
 * Callbacks a dashboard screen uses to update its host's navigation bar, ask for a data reload and
 * toggle the toolbar border.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import java.util.Date;

public interface DashboardHost
{
    void updateNavigation(String title, boolean isLoading, Date date, boolean shouldReset);
    void updateNavigation(String title, boolean isLoading, Date date);
    void requestDataRefresh();

    void setToolbarBorderVisible(boolean visible);
}

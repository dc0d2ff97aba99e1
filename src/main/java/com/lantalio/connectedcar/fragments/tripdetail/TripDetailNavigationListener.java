package com.lantalio.connectedcar.fragments.tripdetail;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab selection listener for the trip detail screen that can also update the navigation bar.
 */
public interface TripDetailNavigationListener extends TabLayout.OnTabSelectedListener {
  /**
   * Updates the title and subtitle of the navigation bar.
   *
   * @param title The title.
   * @param subtitle The subtitle.
   */
  void updateNavigationBar(String title, String subtitle);
}

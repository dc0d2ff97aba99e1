/*
 * Callback the home fragment uses to show or hide navigation.
 */
package com.lantalio.connectedcar.fragments.heretothere;

public interface NavigationListener {

    void updateNavigation(boolean visible, boolean animated);
    void setNavigationSubtitle(String subtitle);

}

/*
 * Contract for the main tab fragments, giving each an id and hooks for tab selection and
 * scroll-to-top.
 */
package com.lantalio.connectedcar.fragments.toplevel;

public interface TopLevelFragment {
    enum FragmentId {
        DASHBOARD,
        TRIPS_LIST,
        ECO_SCORE,
        DRIVER_STATS,
        ACHIEVE,
        MORE,
        BADGES_LIST,
        LEADERBOARD;
    }

    FragmentId getFragmentId();
    void onFragmentSelected();
    void scrollToTop();
    boolean isTopLevel();

}

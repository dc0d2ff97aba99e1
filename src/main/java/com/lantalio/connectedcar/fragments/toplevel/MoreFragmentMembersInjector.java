/*
 * Static setters that hand a MoreFragment its list adapter, menu, analytics tracker and analytics
 * reporter by direct field assignment, with no null checks and no required order.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import com.lantalio.connectedcar.adapters.MoreListAdapter;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;
import com.lantalio.connectedcar.menu.MoreMenu;

public final class MoreFragmentMembersInjector {

    public static void injectMoreAdapter(MoreFragment fragment, MoreListAdapter moreAdapter) {
        fragment.moreAdapter = moreAdapter;
    }

    /**
     * The moreItems parameter is a MoreMenu and is stored in moreMenu, so the method name matches
     * neither the type nor the field.
     */
    public static void injectMoreItems(MoreFragment fragment, MoreMenu moreItems) {
        fragment.moreMenu = moreItems;
    }

    public static void injectAnalyticsTracker(MoreFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The feedbackHelper parameter is an AnalyticsReporter and is stored in feedbackHelper.
     */
    public static void injectFeedbackHelper(MoreFragment fragment, AnalyticsReporter feedbackHelper) {
        fragment.feedbackHelper = feedbackHelper;
    }
}

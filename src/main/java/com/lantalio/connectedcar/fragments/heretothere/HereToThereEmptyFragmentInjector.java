/*
 * Sets the analytics tracker of a HereToThereEmptyFragment by assigning its field directly, with
 * no checks.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class HereToThereEmptyFragmentInjector {
    public static void setAnalyticsTracker(HereToThereEmptyFragment instance, AnalyticsTracker value) {
        instance.analytics = value;
    }
}

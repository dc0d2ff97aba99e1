/*
 * Call setup before report or onFeedbackSelected, because both read the section and screen it
 * stores. The activity is kept through a weak reference, so a reporter that outlives its activity
 * still tracks feedback but no longer opens the store page.
 */
package com.lantalio.connectedcar.helpers.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Reports one screen, named in setup, and the feedback the user gives on it. Positive feedback
 * also opens the app's store page, where it can be rated.
 */
public class AnalyticsReporter {

    private final AnalyticsTracker analyticsTracker;
    private WeakReference<Activity> activityRef;
    private AppSection section;
    private ScreenName screen;

    public AnalyticsReporter(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public void setup(Activity activity, AppSection section, ScreenName screen) {
        this.activityRef = new WeakReference<>(activity);
        this.section = section;
        this.screen = screen;
    }

    public void report() {
        analyticsTracker.track(section, screen);
    }

    public void onFeedbackSelected(boolean isPositive) {
        // The click is tracked before any check, so negative feedback, or feedback after the
        // activity is gone, is still counted.
        analyticsTracker.track(section, screen, isPositive ? UiElement.FEEDBACK_POSITIVE : UiElement.FEEDBACK_NEGATIVE, EventAction.CLICKED);

        final Activity activity = activityRef == null ? null : activityRef.get();
        if (!isPositive || activity == null) {
            return;
        }
        try {
            // The market URI carries the running app's own package name, so the store opens this
            // app's page, not a fixed one.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // With no app to handle the URI, only a warning is logged; the feedback was already
            // tracked above.
            Timber.w(e, "No store app to rate in");
        }
    }
}

/*
 * Simulates an app update by broadcasting ACTION_MY_PACKAGE_REPLACED, with an old installed
 * version and the what's-new flag cleared. It checks that the flag is set again and that
 * MainActivity then opens WhatsNewActivity. The screen's action button must close it and
 * smooth-scroll the dashboard behind it to the start warning container. Afterwards
 * shouldShowWhatsNewActivity reports false, so the screen appears only once.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;

import java.time.Duration;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewActivityTest {

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void afterAnUpdateTheDashboardShowsWhatsNewOnceAndItsActionScrollsToTheStartWarning() throws Exception {
        TestApp.signedInMember();
        Settings settings = new Settings(ConnectedCarApplication.getAppContext());
        // Both onboarding screens were seen before the update from version 0.9; the start warning
        // was chosen.
        settings.setInstalledVersion("0.9");
        settings.setShouldShowOnboarding(false);
        settings.setStartWarning(Settings.StartWarningSetting.Off);
        // Clearing the flag first lets the assertion after the broadcast prove that handling the
        // package-replaced broadcast is what sets it.
        settings.setShouldShowWhatsNew(false);
        ConnectedCarApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.shouldShowWhatsNew());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start of WhatsNewActivity can be recorded after setup returns, so the test idles
        // until an intent is there.
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatsNewActivity.class.getName(), next.getComponent().getClassName());

        WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, next).setup().get();
        // This view belongs to MainActivity, which stays behind the what's-new screen; the action
        // scrolls it, not anything in WhatsNewActivity.
        ScrollView dashboard = main.findViewById(R.id.dashboard_scroll_view);
        whatsNew.findViewById(R.id.whatsnew_apps_buttons_action).performClick();
        assertTrue(whatsNew.isFinishing());
        // The dashboard scrolls smoothly: time passes and the next frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A smooth scroll moves its position only when computeScroll runs for a frame. After a
        // second of looper time, one call brings the view to the scroller's end.
        dashboard.computeScroll();
        assertTrue(dashboard.getScrollY() > 0);
        // The scroll must land exactly on the container's top, not merely somewhere below zero.
        assertEquals(main.findViewById(R.id.start_warning_container).getTop(), dashboard.getScrollY());
        assertFalse(WhatsNewActivity.shouldShowWhatsNewActivity(settings));
    }
}

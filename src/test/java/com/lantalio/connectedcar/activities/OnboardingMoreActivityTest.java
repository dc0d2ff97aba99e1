/*
 * Checks that the first dashboard load shows the "more from the club" onboarding once and then the
 * what's-new screen. The test turns the start warning off and removes the device's last known
 * location before building the main screen. After the two onboarding buttons are clicked, it
 * expects the what's-new screen and no further onboarding.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingMoreActivityTest {

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void theFirstDashboardLoadShowsMoreFromTheClubOnceThenWhatsNew() throws Exception {
        TestApp.signedInMember();
        Settings settings = new Settings(ConnectedCarApplication.getAppContext());
        // Setting the start warning here lets what's new follow once the onboarding closes.
        settings.setStartWarning(Settings.StartWarningSetting.Off);
        // The member's dongle has not reported where the car is yet.
        StubServer.edit(data -> ((Map<?, ?>) ((List<?>) data.get("devices")).get(0)).remove("lastKnownLocation"));
        // Built without the launch intent, straight from a stored session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OnboardingMoreActivity.class.getName(), next.getComponent().getClassName());

        OnboardingMoreActivity more = Robolectric.buildActivity(OnboardingMoreActivity.class, next).setup().get();
        more.findViewById(R.id.onboarding_landing_buttons_start).performClick();
        // Draining the looper lets the start button's work finish before the continue button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        more.findViewById(R.id.onboarding_more_apps_continue_button).performClick();
        assertTrue(more.isFinishing());

        // The start warning choice is made, so what's new follows.
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WhatsNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once it has been shown, the onboarding is not offered again for these settings.
        assertFalse(OnboardingMoreActivity.shouldShowOnboardingActivity(settings));
    }
}

/*
 * Checks where app launch sends a user. With no stored session, the launch intent leads to
 * onboarding, whose two buttons open login and registration. With a signed-in member it leads
 * straight to the main screen, opened on its dashboard tab.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragment;

import nl.anwb.android.connectedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void newUserLandsOnTheFirstOnboardingPageWithBothWaysIn() throws InterruptedException {
        // TestApp.launch returns the intent that the launch started.
        Intent next = TestApp.launch();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        View signIn = onboarding.findViewById(R.id.onboarding_sign_in_button);
        View register = onboarding.findViewById(R.id.onboarding_register_button);
        assertTrue(signIn.isShown() && register.isShown());

        // Each click queues one intent, and getNextStartedActivity takes them off in order: login
        // first, then registration.
        signIn.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        register.performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedCompleteSessionLandsOnMainActivityWithTheDashboard() throws Exception {
        // Stores a complete session before launching, so the launch skips onboarding.
        TestApp.signedInMember();

        Intent next = TestApp.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Not signed out on the way.
        assertNotNull(Session.getCurrentSession());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens on tab 0, which holds the dashboard fragment.
        assertEquals(0, main.bottomNavigation.getCurrentItem());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_container) instanceof DashboardFragment);
    }
}

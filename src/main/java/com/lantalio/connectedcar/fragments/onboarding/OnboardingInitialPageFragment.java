/*
 * Shows the first onboarding page and sends the user on to login or registration. The analytics
 * tracker is injected before the view exists. Each button records its click and then starts its
 * activity, and every resume records the page as a viewed screen.
 */
package com.lantalio.connectedcar.fragments.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.RegistrationActivity;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

/**
 * The first onboarding page: the user signs in or registers from here.
 */
public class OnboardingInitialPageFragment extends AbstractRootFragment {

    /**
     * Protected so OnboardingInitialPageFragment_MembersInjector can assign it. It is read by both
     * click handlers and by onResume.
     */
    protected AnalyticsTracker analyticsTracker;

    /**
     * Takes no arguments, so no bundle state has to survive recreation.
     */
    public static OnboardingInitialPageFragment newInstance() {
        return new OnboardingInitialPageFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_initial_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.onboarding_sign_in_button).setOnClickListener(v -> {
            // The click is tracked before the activity starts, so the event is recorded even if
            // the launch then fails.
            analyticsTracker.trackEvent(AppSection.ONBOARDING, ScreenName.ONBOARDING, UiElement.SIGN_IN_BUTTON, EventAction.CLICKED);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
        view.findViewById(R.id.onboarding_register_button).setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.ONBOARDING, ScreenName.ONBOARDING, UiElement.REGISTER_BUTTON, EventAction.CLICKED);
            startActivity(new Intent(getActivity(), RegistrationActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from login or registration, so one visit can be
        // counted more than once.
        analyticsTracker.trackScreen(AppSection.ONBOARDING, ScreenName.ONBOARDING);
    }
}

package com.lantalio.connectedcar.fragments.onboardingmore;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.activities.OnboardingMoreActivity;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

/**
 * Landing page of the "more from the club" onboarding. Start goes on to the apps page, skip
 * closes the flow. Both buttons are bound by the view binding.
 */
public class OnboardingMoreLandingFragment extends AbstractRootFragment {

    public static Fragment newInstance() {
        return new OnboardingMoreLandingFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        // Nothing of its own to inject; AbstractRootFragment has injected the base fields.
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_more_landing, container, false);
    }

    void advance() {
        ((OnboardingMoreActivity) getActivity()).switchToAppsFragment();
    }

    void skip() {
        getActivity().finish();
    }
}

/*
 * Shows the initial onboarding page fragment in the container after the layout is set, with no
 * toolbar setup or other state.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.onboarding.OnboardingInitialPageFragment;

import nl.anwb.android.connectedcar.R;

public class OnboardingActivity extends AbstractRootAppCompatActivity {

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        OnboardingInitialPageFragment onboardingInitialPageFragment = OnboardingInitialPageFragment.newInstance();

        // replace clears whatever the container holds, including a fragment restored after
        // recreation, and adds no back-stack entry.
        getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, onboardingInitialPageFragment).commit();
    }
}

package com.lantalio.connectedcar.fragments.onboardingmore;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnBoardingStateChangeEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Last page of the "more from the club" onboarding. Continuing closes the flow and tells the
 * dashboard on the global bus that onboarding changed, so it can go on to what's new.
 */
public class OnboardingMoreAppsFragment extends AbstractRootFragment {

    EventBus eventBus;

    public static Fragment newInstance() {
        return new OnboardingMoreAppsFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_more_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.onboarding_more_apps_continue_button).setOnClickListener(v -> {
            getActivity().finish();
            eventBus.post(new OnBoardingStateChangeEvent());
        });
    }
}

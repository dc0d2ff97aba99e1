/*
 * Shows a fixed error screen for the here-to-there section. Once the view exists, it updates the
 * host's navigation if a listener is still alive, fills the title, subtitle and icon with the
 * error texts and image, and wires the FAQ button to open a web page and log the click. The
 * listener reaches the fragment only through newInstance and is held weakly, while the analytics
 * tracker arrives through inject.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class HereToThereEmptyFragment extends AbstractRootFragment {

    /**
     * Set only through newInstance(). If it is absent or collected, the navigation is not updated.
     */
    private WeakReference<NavigationListener> navigationListener;

    @BindView(R.id.ht_empty_call_us_button) protected Button callButton;

    @BindView(R.id.ht_empty_faq_button) protected Button faqButton;

    @BindView(R.id.h2t_title) protected TextView title;

    @BindView(R.id.h2t_subtitle) protected TextView subtitle;

    @BindView(R.id.h2t_icon) protected ImageView icon;

    @Inject protected AnalyticsTracker analytics;

    /**
     * Wraps the listener weakly so the fragment does not keep it alive; a null listener is wrapped
     * too and is then skipped in onViewCreated.
     */
    public static HereToThereEmptyFragment newInstance(NavigationListener listener) {

        HereToThereEmptyFragment instance = new HereToThereEmptyFragment();
        instance.navigationListener = new WeakReference<NavigationListener>(listener);
        return instance;
    }

    /**
     * Uses the same error resources on every call; nothing here depends on input.
     */
    private void showErrorState() {
        title.setText(R.string.fmc_error_state_message_title);
        subtitle.setText(R.string.fmc_error_state_message_content);
        icon.setImageResource(R.drawable.findmycar_feature_empty);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_here_to_there_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a listener only the navigation update is skipped; the error text, the icon and
        // the FAQ click handler are still set up.
        NavigationListener listener = navigationListener == null ? null : navigationListener.get();
        if (listener != null) {
            listener.updateNavigation(false, true);
        }

        showErrorState();

        // Opens the FAQ page with an ACTION_VIEW intent, which leaves the choice of app to the
        // system, then records the click in analytics.
        faqButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.motoring-club.example/car/connected/faq")));
            analytics.trackEvent(AppSection.HERE_TO_THERE, ScreenName.HERE_TO_THERE, UiElement.FAQS_BUTTON, EventAction.CLICKED);
        });
    }

}

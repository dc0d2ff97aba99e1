/*
 * Shows a loading screen while a password reset request is pending, then switches through updateUi
 * to a success message or an error message with a back button, or hands the failure back to the
 * ResetPasswordHost. The host creates it with newInstance and supplies the WorkToken through
 * setPendingRequest and the address through setEmailAddress. The token is delivered on resume,
 * detached on pause, and cancelled and dropped when the view is destroyed. Results arrive through
 * the WorkCallback methods, which use the activity and the bound views.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;

import com.lantalio.connectedcar.activities.RegistrationActivity;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.types.AccountError;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

/**
 * Fragment used to show a progress loading indicator and the success message and actions after
 * submitting a password reset request. Also displays any errors.
 */
public class ResetPasswordProgressFragment extends AbstractRootFragment implements WorkCallback<String>
{
    // <editor-fold desc="Injected dependencies">
    @Inject
    protected AnalyticsTracker analyticsTracker;
    // </editor-fold>

    // <editor-fold desc="State">
    private enum UIState { LOADING, DONE }
    /**
     * Set only by newInstance. With no host, or one already collected, updateUi changes nothing,
     * and failures other than MISSING_DATA and NOT_CONFIRMED are reported to no one.
     */
    private WeakReference<ResetPasswordHost> navigatorRef;
    /**
     * Shown on the success screen and passed to registration when the account is not confirmed;
     * stays null unless setEmailAddress is called.
     */
    private String emailAddress;
    // </editor-fold>

    // <editor-fold desc="Background work">
    private WorkToken<String> pendingRequest;
    // </editor-fold>

    // <editor-fold desc="UI elements">
    @BindView(R.id.reset_password_loading_layout)
    protected ViewGroup loadingLayout;
    @BindView(R.id.reset_password_loading_done_layout)
    protected ViewGroup loadedLayout;
    @BindView(R.id.reset_password_done_title)
    protected TextView doneTitle;
    @BindView(R.id.reset_password_done_body_subtitle)
    protected TextView doneBodySubtitle;
    @BindView(R.id.reset_password_done_body_email)
    protected TextView doneBodyEmail;
    @BindView(R.id.reset_password_done_body_subtitle2)
    protected TextView doneBodySubtitle2;
    @BindView(R.id.reset_password_done_button)
    protected Button doneButton;
    @BindView(R.id.reset_password_back_button)
    protected Button backButton;
    @BindView(R.id.reset_password_loading_text)
    protected TextView loadingText;
    // </editor-fold>

    // <editor-fold desc="AbstractRootFragment">
    public static ResetPasswordProgressFragment newInstance(ResetPasswordHost host)
    {
        ResetPasswordProgressFragment frag = new ResetPasswordProgressFragment();
        frag.navigatorRef = new WeakReference<>(host);
        return frag;
    }

    /**
     * Stores the token that this fragment delivers, detaches and cancels over its lifecycle;
     * replacing it does not cancel the previous one.
     */
    public void setPendingRequest(WorkToken<String> pendingRequest)
    {
        this.pendingRequest = pendingRequest;
    }

    @Override
    protected void inject(AppInjector injector)
    {
        injector.inject(this);
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }
    // </editor-fold>

    // <editor-fold desc="Fragment lifecycle">
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_reset_password_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        loadingText.setText(getResources().getString(R.string.reset_password_loading));

        // Finishing the activity ends the whole flow from the success screen, while the back
        // button returns to the previous step through the activity's normal back handling.
        doneButton.setOnClickListener(v -> getActivity().finish());

        backButton.setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.RESET_PASSWORD, ScreenName.REQUEST_RESET_PASSWORD_FAILED, UiElement.GO_BACK_BUTTON, EventAction.CLICKED);
            getActivity().onBackPressed();
        });

        // Every new view starts in LOADING, which hides both buttons and clears the navigation
        // title until a result arrives.
        updateUi(UIState.LOADING, null, null, null, null, null,false, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // If we have pending work, tell it that we are back.
        if(pendingRequest != null)
        {
            pendingRequest.deliver();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // If we have pending work, tell it that we are going away.
        if(pendingRequest != null)
        {
            pendingRequest.detach();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Cancel the work if it is still there.
        if(pendingRequest != null)
        {
            // Dropping the reference after cancelling keeps onResume and onPause from touching
            // this token again if the view is recreated.
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
    // </editor-fold>

    // <editor-fold desc="WorkCallback">
    @Override
    public void handleSuccess(WorkToken workToken)
    {

        // The success screen shows a title, a subtitle, the stored address and a second subtitle,
        // with only the done button visible.
        Resources res = getActivity().getResources();
        String title = res.getString(R.string.reset_password_done_title);
        String subtitle = res.getString(R.string.reset_password_done_email_subtitle, "Motorclub");
        String subtitle2 = res.getString(R.string.reset_password_done_email_subtitle2);
        String navTitle = res.getString(R.string.reset_password_nav_title);

        updateUi(UIState.DONE, title,subtitle, emailAddress, subtitle2,navTitle,false, true);

        analyticsTracker.trackScreen(AppSection.RESET_PASSWORD, ScreenName.REQUEST_RESET_PASSWORD_SUCCEEDED);
    }

    @Override
    public void handleFailure(@Nullable String errorCode, WorkToken workToken)
    {
        analyticsTracker.trackScreen(AppSection.RESET_PASSWORD, ScreenName.REQUEST_RESET_PASSWORD_FAILED);

        Resources res = getResources();

        if(errorCode != null)
        {
            // Unknown codes map to null here and, like a null errorCode, fall through to the
            // host's generic failure handling below.
            AccountError error = AccountError.fromValue(errorCode);
            if(error != null && error == AccountError.MISSING_DATA)
            {
                String title = res.getString(R.string.error_invalid_email_title);
                String body = res.getString(R.string.error_invalid_email_body);
                // MISSING_DATA stays on this fragment, with the form's title in the navigation and
                // only the back button shown; passing null clears the email line.
                updateUi(UIState.DONE, title, body, null, null,
                        res.getString(R.string.reset_password_form_title), true, false);

                return;
            }
            else if(error != null && error == AccountError.NOT_CONFIRMED)
            {
                // An unconfirmed account leaves the flow: registration starts from the activity
                // with the address as an extra, then the current activity finishes, and the host
                // is not told.
                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                intent.putExtra("INTENT_FROM_LOGIN_PROCESS", emailAddress);
                getActivity().startActivityForResult(intent, 1);
                getActivity().finish();
                return;
            }
        }

        if(navigatorRef == null)
        {
            return;
        }

        final ResetPasswordHost navigator = navigatorRef.get();
        if(navigator == null)
        {
            return;
        }

        navigator.handleSubmissionFailed();
    }
    // </editor-fold>

    // <editor-fold desc="UI manipulation">
    private void updateUi(UIState state, String doneTitle, String subtitle, String emailAddress, String subtitle2, String navTitle,boolean backVisible, boolean doneVisible)
    {
        // With no live host, the call returns before touching any view, so the layouts and buttons
        // keep their previous state.
        if(navigatorRef == null)
        {
            return;
        }

        final ResetPasswordHost navigator = navigatorRef.get();
        if(navigator == null)
        {
            return;
        }

        // The state decides only which layout shows and what the navigation receives; button
        // visibility below applies to both states. For example, the success call shows only done,
        // MISSING_DATA shows only back, and LOADING hides both.
        switch(state)
        {
            case DONE:
                navigator.updateNavigation(navTitle,true, true);
                this.loadedLayout.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.doneTitle.setText(doneTitle);
                this.doneBodySubtitle.setText(subtitle);
                this.doneBodyEmail.setText(emailAddress);
                this.doneBodySubtitle2.setText(subtitle2);

                break;
            case LOADING:
                navigator.updateNavigation(null,false, false);
                this.loadedLayout.setVisibility(View.GONE);
                this.loadingLayout.setVisibility(View.VISIBLE);
                break;
        }
        this.backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        this.doneButton.setVisibility(doneVisible ? View.VISIBLE : View.GONE);
    }
    // </editor-fold>
}

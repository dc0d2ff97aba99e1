/*
 * Shows the progress and outcome of a registration submission: a loading panel while the work
 * runs, then either a hand-off to the form listener or an error panel with up to two buttons.
 * Results arrive through the WorkCallback methods for a WorkToken the host passes to
 * setSubscription. Results that arrive before the view exists are kept in pending flags and
 * replayed from onViewCreated. A failure reason is mapped to a MembershipError, which picks the
 * error texts, the button configuration and the analytics reason. The stored configuration then
 * decides what each button tap does.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.ResetPasswordActivity;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.EventParameter;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.types.MembershipError;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class RegistrationProgressFragment extends AbstractRootFragment implements View.OnClickListener, WorkCallback<String> {

    /**
     * This enum lists the actions the two buttons can offer. updateButtons sets the field and the
     * click handlers read it, so a tap's meaning follows the error panel last shown.
     */
    private enum ButtonConfiguration {
        BLANK,
        LOGIN_AND_FORGOT_PASSWORD,
        GO_BACK,
        GO_BACK_AND_CALL_US,
    }

    /**
     * The handle and click methods use this without a null check, so it must be set before any
     * result or tap arrives.
     */
    protected AnalyticsTracker analytics;

    @BindView(R.id.register_loading_layout) protected ViewGroup loadingLayout;
    @BindView(R.id.register_error_layout) protected ViewGroup errorLayout;
    @BindView(R.id.register_button_action_1) protected Button action1Button;
    @BindView(R.id.register_button_action_2) protected Button action2Button;

    @BindView(R.id.register_error_title_text) protected TextView errorTitleText;
    @BindView(R.id.register_error_body_text) protected TextView errorBodyText;

    @BindView(R.id.register_loading) protected TextView registerLoadingText;

    @BindString(R.string.error_registration_membership_not_found_body) protected String errorMembershipNotFoundBody;
    @BindString(R.string.error_register_account_already_exists_title) protected String errorAccountExistsTitle;
    @BindString(R.string.error_register_account_already_exists_body) protected String errorAccountExistsBody;
    @BindString(R.string.error_missing_data_title) protected String errorMissingDataTitle;
    @BindString(R.string.error_missing_data_body) protected String errorMissingDataBody;
    @BindString(R.string.error_invalid_email_title) protected String errorInvalidEmailTitle;
    @BindString(R.string.error_invalid_email_body) protected String errorInvalidEmailBody;
    @BindString(R.string.error_invalid_password_title) protected String errorInvalidPasswordTitle;
    @BindString(R.string.error_invalid_password_body) protected String errorInvalidPasswordBody;

    /**
     * The listener is held weakly so this fragment does not keep it alive. It is null unless the
     * fragment came from create. Each use checks both the reference and its target, and quietly
     * skips the call when either is gone.
     */
    @Nullable private WeakReference<RegistrationFormListener> listener;
    private ButtonConfiguration buttonConfiguration = ButtonConfiguration.BLANK;

    private WorkToken<String> subscription;
    /**
     * viewReady turns true in onViewCreated and gates result handling. The pending flags record a
     * result that came before that, and pendingFailureReason keeps the failure's reason for the
     * replay.
     */
    private boolean viewReady, pendingSuccess, pendingFailure;
    private String pendingFailureReason;

    /**
     * Use this to build the fragment, since it is the only place the listener is set.
     */
    public static RegistrationProgressFragment create(RegistrationFormListener listener) {
        RegistrationProgressFragment fragment = new RegistrationProgressFragment();
        fragment.listener = new WeakReference<>(listener);
        return fragment;
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * The token is kept so the lifecycle methods can drive it, and so a replayed result can pass
     * it back as its source.
     */
    public void setSubscription(WorkToken<String> subscription) {
        this.subscription = subscription;
    }

    /**
     * Turns a failure reason into either a listener hand-off or an error panel, and logs the
     * reason to analytics. For example, a reason that MembershipError.fromValue maps to
     * INVALID_EMAIL shows the invalid-email texts with one go-back button, shows navigation and
     * logs INVALID_EMAIL. A reason it does not recognise gives null and goes to the listener
     * instead.
     */
    @Override
    public void handleFailure(String failureReason, WorkToken<String> source) {
        if (!viewReady) {
            pendingFailure = true;
            pendingFailureReason = failureReason;
            return; //Subscription is delivered as soon as the view is created again
        }

        MembershipError error = MembershipError.fromValue(failureReason);
        if (error == null) {
            // Unknown failure reasons are handed to the listener
            WeakReference<RegistrationFormListener> listenerRef = listener;
            // If the listener or its target is gone, the method returns here, so the analytics
            // event below is skipped as well.
            if (listenerRef == null) {
                return;
            }
            RegistrationFormListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            listener.handleSubmissionFailed();

            analytics.trackEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.UNSUCCESSFUL_SERVER_ANSWER));
            return;
        }

        // Otherwise show error state as resolved from string mapping set on MembershipError enum
        showFailureState(error);
        // This runs after showFailureState whichever branch it took, including the default branch
        // that hands the error to the listener instead of showing a panel.
        setNavigationVisible(true); // Should always be true in the `error` state

        // The switch only translates the enum constant to its analytics value. Constants without a
        // case are logged as an unsuccessful server answer, the same value used for unknown
        // reasons.
        EventParameter failureReasonEventParameter;

        switch (error) {
            case DEVICE_NOT_REGISTERED:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.DEVICE_NOT_REGISTERED);
                break;

            case MEMBERSHIP_NOT_FOUND:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.MEMBERSHIP_NOT_FOUND);
                break;

            case INVALID_EMAIL:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.INVALID_EMAIL);
                break;

            case INVALID_PASSWORD:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.INVALID_PASSWORD);
                break;

            case ALREADY_SIGNED_UP:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.ALREADY_SIGNED_UP);
                break;

            case EMAIL_ALREADY_IN_USE:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.EMAIL_ALREADY_IN_USE);
                break;

            case MISSING_DATA:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.MISSING_DATA);
                break;

            default:
                failureReasonEventParameter = new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.UNSUCCESSFUL_SERVER_ANSWER);
                break;
        }

        analytics.trackEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, failureReasonEventParameter);
    }

    /**
     * A success never shows a panel here. Once the view exists, it only asks the listener to show
     * the confirmation.
     */
    @Override
    public void handleSuccess(WorkToken<String> source) {
        if (!viewReady) {
            pendingSuccess = true;
            return; //Subscription is delivered as soon as the view is created again.
        }

        WeakReference<RegistrationFormListener> listenerRef = listener;
        if (listenerRef == null) {
            return;
        }
        RegistrationFormListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.showRegistrationConfirmation();
    }

    /**
     * Chooses the title, body and buttons for each known error and shows the error panel.
     * ALREADY_SIGNED_UP and EMAIL_ALREADY_IN_USE share the account-exists texts and offer sign-in
     * plus forgot-password. The device texts are formatted from resources with fixed arguments.
     */
    private void showFailureState(MembershipError error) {
        String titleText;
        String bodyText;
        ButtonConfiguration buttonConfiguration;
        Resources resources = getResources();
        switch (error) {
            case DEVICE_NOT_REGISTERED:
                titleText = resources.getString(R.string.error_dongle_not_registered_title, "Example Motor Club");
                bodyText = resources.getString(R.string.error_dongle_not_registered_body, "Example Motor Club", "http://www.example.com");
                buttonConfiguration = ButtonConfiguration.GO_BACK_AND_CALL_US;
                break;
            case MEMBERSHIP_NOT_FOUND:
                titleText = resources.getString(R.string.error_registration_membership_not_found_title);
                bodyText = errorMembershipNotFoundBody;
                buttonConfiguration = ButtonConfiguration.GO_BACK;
                break;
            case INVALID_EMAIL:
                titleText = errorInvalidEmailTitle;
                bodyText = errorInvalidEmailBody;
                buttonConfiguration = ButtonConfiguration.GO_BACK;
                break;
            case INVALID_PASSWORD:
                titleText = errorInvalidPasswordTitle;
                bodyText = errorInvalidPasswordBody;
                buttonConfiguration = ButtonConfiguration.GO_BACK;
                break;
            case ALREADY_SIGNED_UP:
            case EMAIL_ALREADY_IN_USE:
                titleText = errorAccountExistsTitle;
                bodyText = errorAccountExistsBody;
                buttonConfiguration = ButtonConfiguration.LOGIN_AND_FORGOT_PASSWORD;
                break;
            case MISSING_DATA:
                titleText = errorMissingDataTitle;
                bodyText = errorMissingDataBody;
                buttonConfiguration = ButtonConfiguration.GO_BACK;
                break;
            // Constants with no case here show no panel. The listener is told the submission
            // failed, and the panels stay as they were.
            default:
                WeakReference<RegistrationFormListener> listenerRef = listener;
                if (listenerRef == null) {
                    return;
                }
                RegistrationFormListener listener = listenerRef.get();
                if (listener == null) {
                    return;
                }
                listener.handleSubmissionFailed();
                return;
        }
        showError(titleText, bodyText, buttonConfiguration);
    }

    /**
     * The configuration is saved before the views change, so a later tap is resolved against the
     * configuration whose labels are on screen. Hidden buttons use GONE, so they take no space in
     * the layout.
     */
    private void updateButtons(ButtonConfiguration conf) {
        buttonConfiguration = conf;
        switch (conf) {
            case BLANK:
                action1Button.setVisibility(View.GONE);
                action2Button.setVisibility(View.GONE);
                break;

            case LOGIN_AND_FORGOT_PASSWORD:
                action1Button.setText(R.string.error_sign_in_button);
                action2Button.setText(R.string.error_forgot_password_button);
                action1Button.setVisibility(View.VISIBLE);
                action2Button.setVisibility(View.VISIBLE);
                break;

            case GO_BACK:
                action1Button.setText(R.string.error_go_back_button);
                action1Button.setVisibility(View.VISIBLE);
                action2Button.setVisibility(View.GONE);
                break;

            case GO_BACK_AND_CALL_US:
                action1Button.setText(R.string.error_go_back_button);
                action2Button.setText(R.string.error_call_us_button);
                action1Button.setVisibility(View.VISIBLE);
                action2Button.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Swaps the loading panel for the error panel; the buttons follow from the configuration
     * passed in.
     */
    private void showError(String title, String body, ButtonConfiguration buttonConfiguration) {
        errorTitleText.setText(title);
        errorBodyText.setText(body);

        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        updateButtons(buttonConfiguration);
    }

    private void setNavigationVisible(boolean visible) {
        WeakReference<RegistrationFormListener> listenerRef = listener;
        if (listenerRef == null) {
            return;
        }
        RegistrationFormListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        // Only the visibility flag varies. The change is never animated from this fragment.
        listener.updateNavigationVisibility(false, visible);
    }

    /**
     * The fragment listens to both buttons, so the tapped view is matched against each; any other
     * view is ignored.
     */
    @Override public void onClick(View view) {
        if (action1Button.equals(view)) {
            handleAction1();
        } else if (action2Button.equals(view)) {
            handleAction2();
        }
    }

    /**
     * This handles the primary button. getActivity() is used without a null check, so it relies on
     * the fragment still being attached when the tap arrives.
     */
    private void handleAction1() {
        Activity activity = getActivity();
        switch (buttonConfiguration) {
            case BLANK:
                break;
            case LOGIN_AND_FORGOT_PASSWORD:
                // Finishing the host activity removes the registration screen from the back stack,
                // so Back from sign-in does not return to this error.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();

                analytics.trackUiEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, UiElement.SIGN_IN_BUTTON, EventAction.CLICKED);
                break;
            case GO_BACK_AND_CALL_US:
            case GO_BACK:
                // Both go-back configurations hand off to the host activity's own back handling.
                activity.onBackPressed();

                analytics.trackUiEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, UiElement.GO_BACK_BUTTON, EventAction.CLICKED);
                break;
        }
    }

    /**
     * This handles the secondary button, with its own action for each configuration.
     */
    private void handleAction2() {
        Activity activity = getActivity();
        switch (buttonConfiguration) {
            case BLANK:
                break;
            case LOGIN_AND_FORGOT_PASSWORD:
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                // The extra tells the reset-password activity which screen to open first. The key
                // and value must match what that activity reads.
                intent.putExtra("initial-screen", "form");
                activity.startActivity(intent);
                activity.finish();

                analytics.trackUiEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, UiElement.FORGOT_PASSWORD_BUTTON, EventAction.CLICKED);
                break;
            case GO_BACK_AND_CALL_US:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + "+31 000000000"));
                startActivity(dial);

                analytics.trackUiEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, UiElement.CALL_US_BUTTON, EventAction.CLICKED);
                break;
            // This button is hidden in GO_BACK, so this case only logs an event and does no
            // navigation.
            case GO_BACK:

                analytics.trackUiEvent(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_FAILED, UiElement.GO_BACK_BUTTON, EventAction.CLICKED);
                break;
        }
    }

    /**
     * This is the state when no result is pending: the loading panel is shown, and the error panel
     * and both buttons are hidden.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        updateButtons(ButtonConfiguration.BLANK);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_progress, container, false);
    }

    /**
     * viewReady is set before the replay below; otherwise handleFailure and handleSuccess would
     * store the result again instead of showing it. Navigation is hidden while loading, and a
     * failure shows it again.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerLoadingText.setText(getResources().getString(R.string.register_loading));
        viewReady = true;
        setNavigationVisible(false);
        action1Button.setOnClickListener(this);
        action2Button.setOnClickListener(this);

        // Failure is checked first, so if both flags are set the failure is shown.
        if (pendingFailure) {
            handleFailure(pendingFailureReason, subscription);
        } else if (pendingSuccess) {
            handleSuccess(subscription);
        } else {
            showLoading();
        }
    }

    /**
     * This is paired with detach in onPause, so the token is driven between resume and pause.
     */
    @Override public void onResume() {
        super.onResume();
        if (subscription != null) {
            subscription.deliver();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (subscription == null) {
            return;
        }
        subscription.detach();
    }

    /**
     * Cancelling and dropping the token ties the work to the view's lifetime. The null check skips
     * this when no token was set or it was already cancelled.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (subscription == null) {
            return;
        }
        subscription.cancel();
        subscription = null;
    }

}

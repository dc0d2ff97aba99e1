/*
 * Screen shown while a new password is sent with a reset token. The host creates it, calls
 * setTokenRequest and setRequestHandle, and passes it as the ResultCallback2 for the request;
 * handleSuccess or handleFailure then turns the outcome into one of two layouts via showState. A
 * result that arrives before onViewCreated is kept in fields and replayed once the views exist.
 * The handle is detached in onPause, asked to deliver in onResume and cancelled in onDestroyView.
 * The done flag tells the host, through isDone, whether a final state was reached.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.LoginDonglePostflightActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.EventParameter;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.types.AuthTokenError;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordUpdateProgressFragment extends AbstractRootFragment implements ResultCallback2<AuthenticationManager.AuthenticationResult, ErrorInformation> {

    @BindString(R.string.reset_password_update_go_back_button_title)
    protected String goBackButtonTitle;

    @BindString(R.string.reset_password_update_support_button_title)
    protected String supportButtonTitle;

    @BindString(R.string.reset_password_update_try_again_button_title)
    protected String tryAgainButtonTitle;

    @BindString(R.string.reset_password_update_done_toolbar_title)
    protected String doneNavTitle;

    @BindString(R.string.registration_confirmation_success_next_button_title)
    protected String doneButtonTitle;

    /**
     * The toolbar titles for invalid password, expired token, invalid token and unknown error all
     * read the same resource, so changing one string changes all four screens.
     */
    @BindString(R.string.error_reset_password_update_invalid_data_toolbar_title)
    protected String invalidPasswordTitle;

    @BindString(R.string.error_invalid_password_title)
    protected String invalidPasswordTitleText;

    @BindString(R.string.error_reset_password_invalid_password_body)
    protected String invalidPasswordBodyText;

    @BindString(R.string.error_reset_password_update_invalid_data_toolbar_title)
    protected String expiredTokenTitle;

    @BindString(R.string.error_reset_password_update_token_expired_title)
    protected String expiredTokenTitleText;

    @BindString(R.string.error_reset_password_update_token_expired_body)
    protected String expiredTokenBodyText;

    @BindString(R.string.error_reset_password_update_invalid_data_toolbar_title)
    protected String invalidTokenTitle;

    @BindString(R.string.error_reset_password_update_token_invalid_title)
    protected String invalidTokenTitleText;

    @BindString(R.string.error_reset_password_update_token_invalid_body)
    protected String invalidTokenBodyText;

    @BindString(R.string.error_reset_password_update_invalid_data_toolbar_title)
    protected String unknownErrorTitle;

    @BindString(R.string.error_reset_password_update_unknown_error_title)
    protected String unknownErrorTitleText;

    @BindString(R.string.error_unknown_verification)
    protected String unknownErrorBodyText;

    @BindView(R.id.reset_password_update_done_title)
    protected TextView doneTitle;

    @BindView(R.id.reset_password_update_done_body)
    protected TextView doneBody;

    @BindView(R.id.reset_password_update_button_1)
    protected Button button1;

    @BindView(R.id.reset_password_update_button_2)
    protected Button button2;

    @BindView(R.id.reset_password_update_loading_layout)
    protected ViewGroup loadingLayout;

    @BindView(R.id.reset_password_update_loading_done_layout)
    protected ViewGroup loadedLayout;

    protected AnalyticsTracker analyticsTracker;

    @BindView(R.id.reset_password_update_loading_text)
    protected TextView loadingText;

    /**
     * LOADING shows only the spinner layout with both buttons hidden. DONE shows the result layout
     * with title, body and up to two buttons.
     */
    private enum UIState {
        LOADING,
        DONE
    }

    /**
     * The host is held weakly, so the fragment does not keep it alive. If the fragment was created
     * without newInstance, this stays null, and showState and retry then return without doing
     * anything.
     */
    private WeakReference<ResetPasswordHost> host;

    /**
     * Set by success and by the expired-token and invalid-token failures. It hides the close
     * button in DONE state and is what isDone reports.
     */
    private boolean done;
    /**
     * The request that retry sends again; null unless setTokenRequest was called first.
     */
    private ApiTokenRequest tokenRequest;
    /**
     * This handle is detached in onPause, asked to deliver in onResume, and cancelled and dropped
     * in onDestroyView.
     */
    private ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> requestHandle;

    // A result that arrives before the view exists is stored here and replayed in onViewCreated.
    private AuthenticationManager.AuthenticationResult authResult;
    /**
     * Stored only when a failure arrives before the view exists; onViewCreated passes it back to
     * handleFailure.
     */
    private ErrorInformation error;

    /**
     * Set by onViewCreated. Until then both result handlers only record the outcome, because the
     * bound views are still null.
     */
    private boolean viewCreated;
    /**
     * Together with resultSucceeded, this lets onViewCreated choose which handler to replay with
     * the stored authResult or error.
     */
    private boolean resultReceivedEarly;
    private boolean resultSucceeded;

    /**
     * Intended factory: it is the only place that sets host. This means a fragment restored by the
     * system through its no-arg constructor will have no host.
     */
    public static ResetPasswordUpdateProgressFragment newInstance(ResetPasswordHost host) {
        ResetPasswordUpdateProgressFragment fragment = new ResetPasswordUpdateProgressFragment();
        fragment.host = new WeakReference<>(host);
        return fragment;
    }

    /**
     * Applies one full screen state. It quietly does nothing when there is no host or the host has
     * been collected. All view changes are posted to the UI thread, because the result callbacks
     * may arrive on another thread. It relies on getActivity() being non-null at call time.
     */
    private void showState(final UIState state, final String txt_title, final String txt_body, final String txt_nav_title, final String txt_button1, final String txt_button2, final boolean hasButton1, final boolean hasButton2, final View.OnClickListener listener1, final View.OnClickListener listener2) {
        if (host == null) return;
        final ResetPasswordHost host = this.host.get();
        if (host == null) return;

        getActivity().runOnUiThread(() -> {
            switch (state) {
                case LOADING:
                    host.updateNavigation(null, false, false);
                    loadedLayout.setVisibility(View.INVISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case DONE:
                    // The close button is shown only while done is false. For example, an
                    // invalid-password failure keeps close visible, while an expired token hides
                    // it.
                    host.updateNavigation(txt_nav_title, !done, true);
                    loadedLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                        doneTitle.setText(txt_title);
                    // A null body is shown as an empty string, which clears any text left over
                    // from an earlier state.
                    if (txt_body == null) {
                        doneBody.setText("");
                    } else {
                        doneBody.setText(txt_body);
                    }
                    break;
            }
            // Buttons are reset in every state. Passing null listeners, as LOADING does, removes
            // any handlers from a previous result, so a hidden button can no longer fire an old
            // action.
            button1.setText(txt_button1);
            button2.setText(txt_button2);
            button1.setVisibility(hasButton1 ? View.VISIBLE : View.INVISIBLE);
            button2.setVisibility(hasButton2 ? View.VISIBLE : View.INVISIBLE);

            button1.setOnClickListener(listener1);
            button2.setOnClickListener(listener2);
        });
    }

    /**
     * Switches back to the spinner and asks the host to resend the stored tokenRequest, passing
     * this fragment so the host can reconnect the new request to it.
     */
    private void retry() {
        if (host == null) return;
        final ResetPasswordHost host = this.host.get();
        if (host == null) return;

        showState(UIState.LOADING, null, null, null, null, null, false, false, null, null);
        host.retryResetUpdateRequest(this, tokenRequest);
    }

    /**
     * Leaves this screen through the activity's normal back handling, which returns to the
     * password form.
     */
    private void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Starts LoginDonglePostflightActivity and finishes the current activity, so back does not
     * return to the reset flow.
     */
    private void openOverview() {
        Intent intent = new Intent(getActivity(), LoginDonglePostflightActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void handleSuccess(AuthenticationManager.AuthenticationResult result, ResultToken handle) {
        // Stored before the viewCreated check, so the replay in onViewCreated can reuse it.
        authResult = result;

        if (!viewCreated) {
            resultReceivedEarly = true;
            resultSucceeded = true;
            return;
        }

        // From here on, the view exists, either because the view was already created or because
        // this is the replay from onViewCreated.
        analyticsTracker.trackScreen(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_SUCCEEDED);

        done = true;

        // Defaults to true, so a missing or collected host leads straight to the overview.
        boolean onboardingPostflightDone = true;

        if (null != host) {
            ResetPasswordHost host = this.host.get();
            if (null != host) {
                // A true result from the host means it is showing the postflight screen itself;
                // this method then stops and shows nothing more.
                onboardingPostflightDone = !host.displayDonglePostflightAndVerify(authResult.vehicle, authResult.session);
            }
        }

        if (onboardingPostflightDone) {
            // On API level 26 and above, the overview opens immediately and the overview-button
            // event is recorded at once. Below that level, a done screen with a single button
            // appears, and the same event and navigation happen when the user taps it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                analyticsTracker.trackUiEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_SUCCEEDED, UiElement.OVERVIEW_BUTTON, EventAction.CLICKED);

                openOverview();
            } else {
                View.OnClickListener listener = v -> {
                    analyticsTracker.trackUiEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_SUCCEEDED, UiElement.OVERVIEW_BUTTON, EventAction.CLICKED);

                    openOverview();
                };

                // The done title is formatted with one argument inserted into the string resource.
                // There is no body, and only the first button is visible.
                showState(UIState.DONE, getResources().getString(R.string.reset_password_update_done_title, "Roadmate"), null, doneNavTitle, doneButtonTitle, null, true, false, listener, null);
            }
        }
    }

    /**
     * Must be called before a retry can happen, because retry sends this stored value again.
     */
    public void setTokenRequest(ApiTokenRequest request) {
        tokenRequest = request;
    }

    /**
     * Keeps the running request so the lifecycle methods can detach, redeliver or cancel it.
     */
    public void setRequestHandle(ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> handle) {
        requestHandle = handle;
    }

    /**
     * Maps a failed request to a screen. A null error, or one missing its error code or
     * description, gives the generic error with a retry button and records no analytics. A
     * description that AuthTokenError.fromValue does not recognise gives the same screen but is
     * tracked as an unsuccessful server answer. Each known reason gets its own text and buttons.
     */
    @Override
    public void handleFailure(ErrorInformation error, ResultToken handle) {
        if (!viewCreated) {
            this.error = error;
            resultReceivedEarly = true;
            resultSucceeded = false;
            return;
        }

        // One shared listener, used by the unknown-error and invalid-token screens, that records
        // the tap and then calls retry.
        final View.OnClickListener TRY_AGAIN_LISTENER = v -> {
            analyticsTracker.trackUiEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, UiElement.TRY_AGAIN_BUTTON, EventAction.CLICKED);

            retry();
        };

        if ((error == null) || (error.getError() == null) || (error.getErrorDescription() == null)) {
            showState(UIState.DONE, unknownErrorTitleText, unknownErrorBodyText, unknownErrorTitle, tryAgainButtonTitle, null, true, false, TRY_AGAIN_LISTENER, null);
            return;
        }

        // The error description, not the error code, selects the case; the error code is only
        // checked for null above.
        AuthTokenError errorDescription = AuthTokenError.fromValue(error.getErrorDescription());
        View.OnClickListener listener1 = null;
        View.OnClickListener listener2 = null;

        UIState state;
        String title;
        String body;
        String titleNav;
        String buttonTitle1;
        String buttonTitle2 = null;
        boolean hasButton1;
        boolean hasButton2 = false;

        if (errorDescription == null) {
            analyticsTracker.trackScreenWithParameter(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.UNSUCCESSFUL_SERVER_ANSWER));

            state = UIState.DONE;
            title = unknownErrorTitleText;
            body = unknownErrorBodyText;
            titleNav = unknownErrorTitle;
            buttonTitle1 = tryAgainButtonTitle;
            hasButton1 = true;
            hasButton2 = false;
            listener1 = TRY_AGAIN_LISTENER;
        } else {
            switch (errorDescription) {
                case INVALID_PASSWORD:
                    analyticsTracker.trackScreenWithParameter(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.INVALID_PASSWORD));

                    // An invalid password leaves done unchanged and offers only a back button,
                    // which returns to the form to enter a different password.
                    listener1 = v -> {
                        analyticsTracker.trackUiEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, UiElement.GO_BACK_BUTTON, EventAction.CLICKED);

                        goBack();
                    };

                    state = UIState.DONE;
                    title = invalidPasswordTitleText;
                    body = invalidPasswordBodyText;
                    titleNav = invalidPasswordTitle;
                    buttonTitle1 = goBackButtonTitle;
                    hasButton1 = true;
                    hasButton2 = false;
                    break;

                case TOKEN_EXPIRED:
                    analyticsTracker.trackScreenWithParameter(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.TOKEN_EXPIRED));

                    // An expired token cannot be retried, so done is set and the only button
                    // leaves the flow.
                    done = true;

                    listener1 = v -> {
                        Intent onboardingIntent = new Intent(getActivity(), OnboardingActivity.class);
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);

                        // startActivities applies these flags from the first intent. This clears
                        // the current task, places onboarding at its root and puts login on top,
                        // so back from login goes to onboarding.
                        onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        getActivity().startActivities(new Intent[]{onboardingIntent, loginIntent});
                    };

                    state = UIState.DONE;
                    title = expiredTokenTitleText;
                    body = expiredTokenBodyText;
                    titleNav = expiredTokenTitle;
                    // This text field is not declared in this class; it comes from the superclass.
                    buttonTitle1 = errorAlertOKButtonText;
                    hasButton1 = true;
                    hasButton2 = false;
                    break;

                case TOKEN_INVALID:
                    analyticsTracker.trackScreenWithParameter(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_RESET_PASSWORD_FAILED, new EventParameter(EventParameter.Parameter.FAILURE_REASON, EventParameter.ParameterValue.TOKEN_INVALID));

                    // done is set even though a retry button is offered. The close button
                    // therefore stays hidden on this screen.
                    done = true;

                    listener1 = TRY_AGAIN_LISTENER;
                    listener2 = v -> {
                        // Opens an email composer addressed to the support mailbox. The address is
                        // given both in the mailto URI and in EXTRA_EMAIL.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@roadmate.example", null));

                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@roadmate.example"});

                        try {
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            // No email app is installed; stay on this screen.
                        }
                    };

                    state = UIState.DONE;
                    title = invalidTokenTitleText;
                    body = invalidTokenBodyText;
                    titleNav = invalidTokenTitle;
                    buttonTitle1 = tryAgainButtonTitle;
                    hasButton1 = true;
                    buttonTitle2 = supportButtonTitle;
                    hasButton2 = true;
                    break;

                // Any other AuthTokenError value returns without calling showState, so the screen
                // stays in its current state, normally the spinner.
                default:
                    return;
            }
        }

        // Reached only from the unknown-description branch or one of the three handled cases; each
        // of these sets every value passed here.
        showState(state, title, body, titleNav, buttonTitle1, buttonTitle2, hasButton1, hasButton2, listener1, listener2);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Lets the host check whether the flow has reached a final state. onViewCreated resets it to
     * false when no early result is waiting.
     */
    public boolean isDone() {
        return done;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password_update_progress, container, false);
    }

    /**
     * Cancelling here means no callback can reach this fragment after its views are gone. The
     * handle is then dropped so the later lifecycle methods skip it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != requestHandle) {
            requestHandle.cancel();
            requestHandle = null;
        }
    }

    /**
     * Detaching while paused keeps results from touching views in the background. onResume then
     * calls deliver so any result produced meanwhile can still arrive.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (null != requestHandle) {
            requestHandle.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != requestHandle) {
            requestHandle.deliver();
        }
    }

    /**
     * View binding has finished when super returns, so from here on the handlers may use the
     * views. The flag is set before the replay so the replayed handler takes its normal path
     * instead of storing the result again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;

        loadingText.setText(getResources().getString(R.string.reset_password_loading));

        if (resultReceivedEarly) {
            if (resultSucceeded) {
                // The replay passes a null handle, so the handlers must not rely on that argument.
                handleSuccess(authResult, null);
            } else {
                handleFailure(error, null);
            }
        } else {
            // With no stored result, the request is still running. The fragment starts in LOADING
            // with done cleared.
            done = false;

            showState(UIState.LOADING, null, null, null, null, null, false, false, null, null);
        }
    }
}

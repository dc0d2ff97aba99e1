/*
 * Receives the outcome of a login request through ResultCallback2 and acts on it only once its
 * view exists: until onViewCreated sets viewReady, a result or error is stored with a pending flag
 * and replayed from there. Success goes to the listener's finishLogin; a failure is tracked,
 * logged, turned into a message, and shown after this fragment is popped off the back stack.
 */
package com.lantalio.connectedcar.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

import timber.log.Timber;

/**
 * Shows progress while a login request runs. Success goes to the host; a failure is shown in a
 * dialog, after which the form comes back. A result that arrives before the view exists is stored
 * and replayed from onViewCreated.
 */
public class LoginProgressFragment extends AbstractRootFragment implements
        ResultCallback2<AuthenticationManager.AuthenticationResult, ErrorInformation>
{
    protected AnalyticsTracker analyticsTracker;

    private WeakReference<LoginNavigationListener> listenerRef;
    private ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> callbackHandle;
    /**
     * The username the request was sent for; it is logged with a failure.
     */
    private String loginSource;

    /**
     * True only between onViewCreated and onDestroyView; both result handlers check it before
     * touching the listener, resources or fragment manager.
     */
    private boolean viewReady;
    /**
     * Set when a result arrives before the view; onViewCreated checks failurePending first, so if
     * both are set only the failure is replayed.
     */
    private boolean successPending;
    private boolean failurePending;
    private AuthenticationManager.AuthenticationResult pendingResult;
    private ErrorInformation pendingError;

    public static LoginProgressFragment newInstance(LoginNavigationListener listener)
    {
        LoginProgressFragment fragment = new LoginProgressFragment();
        fragment.listenerRef = new WeakReference<>(listener);
        return fragment;
    }

    /**
     * The handle is detached on pause, delivered on resume and cancelled with the view.
     */
    public void setCallbackHandle(ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> handle)
    {
        this.callbackHandle = handle;
    }

    public void setLoginSource(String loginSource)
    {
        this.loginSource = loginSource;
    }

    @Override
    protected void inject(AppInjector appInjector)
    {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_login_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Set before the replay below, so the replayed handler takes the display path instead of
        // storing the result again.
        viewReady = true;

        // Only the weak reference is consulted; when it is empty or cleared, the navigation and
        // background calls are skipped.
        final LoginNavigationListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.updateNavigationVisibility(false);
            listener.setBackgroundState(false);
        }

        if (failurePending)
        {
            // The replay passes the current callbackHandle, which may be null; neither handler
            // reads its token argument.
            handleFailure(pendingError, callbackHandle);
        }
        else if (successPending)
        {
            handleSuccess(pendingResult, callbackHandle);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (callbackHandle != null)
        {
            callbackHandle.deliver();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (callbackHandle != null)
        {
            callbackHandle.detach();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        viewReady = false;
        if (callbackHandle != null)
        {
            // Nulled after cancel, so onResume and onPause skip it until setCallbackHandle
            // supplies a new one.
            callbackHandle.cancel();
            callbackHandle = null;
        }
    }

    @Override
    public void handleSuccess(@NonNull AuthenticationManager.AuthenticationResult result, ResultToken resultToken)
    {
        if (!viewReady)
        {
            successPending = true;
            pendingResult = result;
            return;
        }
        // Cleared so that a later onViewCreated does not deliver the same success twice.
        successPending = false;

        final LoginNavigationListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.finishLogin(result);
        }
    }

    /**
     * The server's description is shown when it sent one; a missing error counts as unknown.
     */
    @Override
    public void handleFailure(@Nullable ErrorInformation error, ResultToken resultToken)
    {
        if (!viewReady)
        {
            failurePending = true;
            pendingError = error;
            return;
        }
        // Cleared before any display work, so recreating the view does not show the same error
        // again.
        failurePending = false;

        analyticsTracker.trackEvent(EventAction.LOGIN_FORM_FAILED);
        // A null error logs null as its reason instead of throwing.
        Timber.w("Login failed for %s: %s", loginSource, error == null ? null : error.getError());

        // TextUtils.isEmpty treats both null and "" as empty, so an error that has only an error
        // code still gets the generic string.
        String message = error == null || TextUtils.isEmpty(error.getErrorDescription())
                ? getResources().getString(R.string.error_unknown, "Motorclub")
                : error.getErrorDescription();

        final LoginNavigationListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null)
        {
            listener.updateNavigationVisibility(true);
        }

        // Back to the form, which stays filled in.
        getFragmentManager().popBackStack();
        // Built on the activity, since this fragment is being popped; the neutral button has no
        // handler, so it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNeutralButton(errorAlertOKButtonText, null)
                .show();
    }
}

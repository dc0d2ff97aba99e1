/*
 * A frameless dialog that cannot be cancelled and flips the user's start-warning preference
 * through a remote query. When its view is first created it shows the progress bar and asks the
 * query to set warn-me to the opposite of the stored setting. On success it flips the local
 * setting, posts a StartWarningStateChangedEvent and dismisses itself. On failure it hides its own
 * view, shows an error dialog chosen by connectivity and the requested value, and posts the same
 * event. Dependencies are injected in the constructor, and the view is bound in onViewCreated
 * before any request touches the progress bar.
 */
package com.lantalio.connectedcar.fragments.startwarning;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.StartWarningStateChangedEvent;
import com.lantalio.connectedcar.network.ConnectivityChecker;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class StartWarningFragment extends DialogFragment {
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    protected UserInformationQuery startWarningQuery;
    protected Settings settings;
    protected EventBus eventBus;

    /**
     * Set when the request is sent, so a view recreated for this retained instance does not send a
     * second request.
     */
    private boolean warningRequested;

    /**
     * Instantiates a new start warning fragment.
     */
    public StartWarningFragment() {
        // Retaining the instance keeps warningRequested and the pending callback's fragment alive
        // across configuration changes.
        setRetainInstance(true);
        // Injecting here means settings, startWarningQuery and eventBus are set before any
        // lifecycle method runs.
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    /**
     * Create a new instance of the start warning fragment.
     *
     * @return the start warning fragment
     */
    public static StartWarningFragment newInstance() {
        return new StartWarningFragment();
    }

    /**
     * Only called from the failure handler, after onViewCreated has produced a view.
     */
    protected void setContentHidden(boolean hidden) { getView().setVisibility(hidden ? View.GONE : View.VISIBLE); }

    /**
     * On becomes Off and returns false. Any other stored value becomes On and returns true. The
     * event is posted after the write, so listeners read the new value.
     */
    protected boolean toggleStartWarning() {
        Settings.StartWarningSetting startWarningSetting = settings.getStartWarning();
        boolean newSetting = false;
        if (startWarningSetting == Settings.StartWarningSetting.On) {
            settings.setStartWarning(Settings.StartWarningSetting.Off);
        } else {
            settings.setStartWarning(Settings.StartWarningSetting.On);
            newSetting = true;
        }
        eventBus.post(new StartWarningStateChangedEvent());

        return newSetting;
    }

    /**
     * Requests the inverse of the stored setting. For example, stored On sends false and stored
     * Off sends true, so a later toggleStartWarning leaves the local setting equal to the value
     * the server accepted.
     */
    protected void refreshStartWarning() {
        progressBar.setVisibility(View.VISIBLE);
        Settings.StartWarningSetting startWarningSetting = settings.getStartWarning();
        if (startWarningSetting == Settings.StartWarningSetting.On) {
            updateStartWarning(false);
        } else {
            updateStartWarning(true);
        }
    }

    protected void updateStartWarning(final boolean value) {
        startWarningQuery.setWarnMe(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Boolean result, ResultToken resultToken) {
                // Both handlers move to the UI thread before touching views, settings or the
                // dialog state.
                getActivity().runOnUiThread(() -> {
                    toggleStartWarning();
                    // Allowing state loss lets the dismissal go through even if the activity has
                    // already saved its state.
                    dismissAllowingStateLoss();
                });
            }

            @Override
            public void handleFailure(DataLoadFailureReason failureReason, ResultToken resultToken) {
                getActivity().runOnUiThread(() -> {
                    // Only the error dialog stays visible. The fragment itself remains until the
                    // dialog's OK button dismisses it.
                    setContentHidden(true);
                    String errorDialogTitle;
                    String message;
                    // Offline errors take priority. The on/off wording is only used when the
                    // device is connected.
                    if (ConnectivityChecker.isConnected()) {
                        if (value) {
                            errorDialogTitle = getResources().getString(R.string.start_warning_error_title_on);
                            message = getResources().getString(R.string.start_warning_error_body_on);
                        } else {
                            errorDialogTitle = getResources().getString(R.string.start_warning_error_title_off);
                            message = getResources().getString(R.string.start_warning_error_body_off);
                        }
                    } else {
                        errorDialogTitle = getResources().getString(R.string.error_offline_dialog_title, "Motoring Club");
                        message = getResources().getString(R.string.error_offline_dialog_message);
                    }
                    new MaterialDialog.Builder(getActivity())
                            .title(errorDialogTitle)
                            .content(message)
                            .positiveColor(getResources().getColor(R.color.secondary_button_text_color))
                            .negativeColor(getResources().getColor(R.color.secondary_button_text_color))
                            .positiveText(R.string.start_warning_ok)
                            .cancelable(false)
                            .onPositive((dialog, which) -> dismiss())
                            .show();
                    // Posted even though the setting did not change, so listeners can refresh
                    // against the unchanged value.
                    eventBus.post(new StartWarningStateChangedEvent());
                });
            }
        }, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a transparent theme leaves only the layout's own content, such as the
        // progress bar, on screen.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Disable canceling dialog
        setCancelable(false);

        return getActivity().getLayoutInflater().inflate(R.layout.fragment_start_warning_dialog, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before refreshStartWarning, which makes progressBar visible.
        ButterKnife.bind(this, view);
        if (!warningRequested) {
            warningRequested = true;
            refreshStartWarning();
        }
    }
}

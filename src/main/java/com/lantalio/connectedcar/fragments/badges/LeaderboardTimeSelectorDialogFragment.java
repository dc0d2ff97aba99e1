/*
 * Shows a dialog anchored to the bottom of the screen that lets the user pick a leaderboard time
 * range and reports the choice to a listener. onCreateDialog styles the window before onCreateView
 * inflates the content. In onCreateView, ButterKnife binding wires the five rows to their click
 * handlers. Each handler sends one LeaderboardTimeFilterType to the listener and then closes the
 * dialog.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantalio.connectedcar.data.models.LeaderboardTimeFilterType;

import nl.anwb.android.connectedcar.R;

public class LeaderboardTimeSelectorDialogFragment extends DialogFragment {

    /**
     * Package-visible and set by other code. While it is null, row clicks are ignored and the
     * dialog stays open.
     */
    LeaderboardTimeFilterSelectorListener listener;

    /**
     * Window features must be requested before content is set, which is why this runs from
     * onCreateDialog and not from onCreateView.
     */
    private void configureWindow(Dialog dialog){
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the styling is skipped and only the cancel
        // settings below apply.
        if(window != null) {
            window.getAttributes().windowAnimations = R.style.AppTheme_DialogAnimation;
            // A transparent background combined with bottom gravity, full width and content height
            // makes the dialog sit along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Tapping outside the dialog or pressing back cancels it without notifying the listener.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindViews(View view){
        ButterKnife.bind(this, view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        configureWindow(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leaderboard_time_filter_selector_dialog, container, true);
        bindViews(rootView);
        return rootView;
    }

    /**
     * The listener is called before dismiss. The other four handlers follow the same pattern, each
     * with its own filter type.
     */
    @OnClick(R.id.leaderboard_time_filter_selector_1day_item)
    void selectorClicked1Day(){
        if (listener == null) {
            return;
        }
        listener.onTimeFilterSelected(LeaderboardTimeFilterType.LAST_24_HOURS);
        dismiss();
    }

    @OnClick(R.id.leaderboard_time_filter_selector_7day_item)
    void selectorClicked7Day(){
        if (listener == null) {
            return;
        }
        listener.onTimeFilterSelected(LeaderboardTimeFilterType.LAST_7_DAYS);
        dismiss();
    }

    @OnClick(R.id.leaderboard_time_filter_selector_30day_item)
    void selectorClicked30Day(){
        if (listener == null) {
            return;
        }
        listener.onTimeFilterSelected(LeaderboardTimeFilterType.LAST_30_DAYS);
        dismiss();
    }

    @OnClick(R.id.leaderboard_time_filter_selector_90day_item)
    void selectorClicked90Day(){
        if (listener == null) {
            return;
        }
        listener.onTimeFilterSelected(LeaderboardTimeFilterType.LAST_90_DAYS);
        dismiss();
    }

    @OnClick(R.id.leaderboard_time_filter_selector_alltime_item)
    void selectorClickedAlltime(){
        if (listener == null) {
            return;
        }
        listener.onTimeFilterSelected(LeaderboardTimeFilterType.ALL_TIME);
        dismiss();
    }


    /**
     * Implemented by whoever shows the dialog; it receives one filter type per row click.
     */
    public interface LeaderboardTimeFilterSelectorListener {
        void onTimeFilterSelected(final LeaderboardTimeFilterType filterType);
    }
}

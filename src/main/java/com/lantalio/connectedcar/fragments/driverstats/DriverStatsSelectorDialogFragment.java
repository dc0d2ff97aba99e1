/*
 * A full-width picker anchored to the bottom, with no title and a transparent background, that
 * reports one of five range ids to its listener and then closes. onCreateDialog sets up the
 * window. onCreateView inflates the layout and lets ButterKnife connect each @OnClick method to
 * its button.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantalio.connectedcar.data.models.DriverStat;

import nl.anwb.android.connectedcar.R;

public class DriverStatsSelectorDialogFragment extends DialogFragment {
    public interface DriverStatsSelectorListener {
        void onStatsRangeSelected(String rangeId);
    }

    /**
     * Set directly by the caller before show and saved in no Bundle. While it is null, a tap does
     * nothing and the dialog stays open.
     */
    DriverStatsSelectorListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must come before any content is added, and this runs in
        // onCreateDialog before onCreateView supplies the content.
        configureWindow(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_stats_selector_dialog, container, true);
        bindViews(view);
        return view;
    }

    private void configureWindow(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.AppTheme_DialogAnimation;
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span
            // the screen at the bottom and be only as tall as its options.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    ///////////////////////
    // Click listeners
    ///////////////////////
    @OnClick(R.id.driver_stats_selector_1day)
    void selectorClicked1Day() {
        // The listener is called before dismiss; with DriverStatsFragment as the listener, the new
        // range is on screen by the time the dialog closes.
        if (listener == null) return;
        listener.onStatsRangeSelected(DriverStat.STAT_1_DAY);
        dismiss();
    }

    @OnClick(R.id.driver_stats_selector_7day)
    void selectorClicked7Day() {
        if (listener == null) return;
        listener.onStatsRangeSelected(DriverStat.STAT_7_DAY);
        dismiss();
    }

    @OnClick(R.id.driver_stats_selector_30day)
    void selectorClicked30Day() {
        if (listener == null) return;
        listener.onStatsRangeSelected(DriverStat.STAT_30_DAY);
        dismiss();
    }

    @OnClick(R.id.driver_stats_selector_90day)
    void selectorClicked90Day() {
        if (listener == null) return;
        listener.onStatsRangeSelected(DriverStat.STAT_90_DAY);
        dismiss();
    }

    @OnClick(R.id.driver_stats_selector_alltime)
    void selectorClickedAlltime() {
        if (listener == null) return;
        // STAT_ALL matches no id in DriverStatsFragment.getRangeLabel and so falls through to the
        // all-time label there.
        listener.onStatsRangeSelected(DriverStat.STAT_ALL);
        dismiss();
    }
}

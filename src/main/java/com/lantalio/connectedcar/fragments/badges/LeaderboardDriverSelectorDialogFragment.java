/*
 * Shows a bottom-anchored dialog with two choices for filtering the leaderboard by vehicle: all
 * drivers, or drivers of the given vehicle's model. The caller must set vehicle before the view is
 * created, because bindViews puts the model into the custom-driver label. The caller must also set
 * listener, since without it taps do nothing and the dialog stays open. A choice is reported to
 * the listener as a LeaderboardVehicleFilterType, and then the dialog is dismissed.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantalio.connectedcar.data.models.LeaderboardVehicleFilterType;
import com.lantalio.connectedcar.data.models.Vehicle;

import nl.anwb.android.connectedcar.R;

public class LeaderboardDriverSelectorDialogFragment extends DialogFragment {

    LeaderboardDriverFilterSelectorListener listener;

    protected Vehicle vehicle;

    @BindView(R.id.leaderboard_driver_filter_selector_custom_driver_item)
    TextView customDriverItem;

    private void configureDialog(Dialog dialog) {
        // The no-title feature must be requested before the dialog gets its content, which happens
        // after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if (window != null) {
            // Styles the window with an animation style, a transparent background, and placement
            // at the bottom at full width and content height.
            window.getAttributes().windowAnimations = R.style.AppTheme_DialogAnimation;

            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(d);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindViews(View v) {
        ButterKnife.bind(this, v);

        customDriverItem.setText(getString(R.string.leaderboard_driver_filter_title, vehicle.model));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        configureDialog(d);

        return d;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leaderboard_driver_filter_selector_dialog, container, true);

        bindViews(v);

        return v;
    }

    @OnClick(R.id.leaderboard_driver_filter_selector_all_drivers_item)
    void selectorClickedAllDrivers() {
        if (listener == null) {
            return;
        }

        listener.onVehicleFilterSelected(LeaderboardVehicleFilterType.ALL);
        dismiss();
    }

    @OnClick(R.id.leaderboard_driver_filter_selector_custom_driver_item)
    void selectorClickedCustomDriver() {
        if (listener == null) {
            return;
        }

        // MODEL is a single enum constant, so the model set here is seen by every other reader of
        // LeaderboardVehicleFilterType.MODEL until it is set again.
        LeaderboardVehicleFilterType.MODEL.setModel(this.vehicle.model);

        listener.onVehicleFilterSelected(LeaderboardVehicleFilterType.MODEL);
        dismiss();
    }

    /**
     * Implemented by the dialog's owner to receive the chosen filter.
     */
    public interface LeaderboardDriverFilterSelectorListener {

        void onVehicleFilterSelected(LeaderboardVehicleFilterType filterType);

    }

}

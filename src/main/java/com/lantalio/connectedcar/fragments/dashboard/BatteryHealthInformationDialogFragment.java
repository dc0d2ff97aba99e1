/*
 * Shows a frameless, transparent information dialog about battery health. It closes when its
 * dismiss view or root layout is tapped, when the user touches outside it, or on back. It is
 * created through newInstance, retained across activity recreation and injected in its
 * constructor. onCreate sets the style, onCreateView makes the dialog cancellable and inflates the
 * layout, and onViewCreated binds the two views and wires dismissal.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.core.ConnectedCarApplication;

import nl.anwb.android.connectedcar.R;

public class BatteryHealthInformationDialogFragment extends DialogFragment
{
    @BindView(R.id._layout_1) protected ViewGroup rootLayout;
    @BindView(R.id.battery_health_information_dismiss) protected View dismiss;

    public BatteryHealthInformationDialogFragment() {
        setRetainInstance(true);
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static BatteryHealthInformationDialogFragment newInstance() {
        return new BatteryHealthInformationDialogFragment();
    }

    // --------------------------------------------------------------------------------------------
    // Overriding Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Inflated with the activity's inflater; attachToRoot is false, so the dialog attaches the
        // view itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_battery_health_information_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        dismiss.setOnClickListener((view1) -> { dismiss(); });
        // Taps anywhere on the root layout close the dialog, not only taps on the dismiss view.
        rootLayout.setOnClickListener((view1) -> { dismiss(); });
    }
}

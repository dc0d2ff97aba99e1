/*
 * Shows a frameless, transparent dialog that describes three car connection states, each message
 * filled in with the same fixed name. The constructor marks the instance as retained and injects
 * it. onCreate sets the dialog style, and onCreateView makes the dialog cancellable and inflates
 * the layout. onViewCreated binds the views, sets the three texts and wires dismissal, and
 * onDestroyView releases the binding made there.
 */
package com.lantalio.connectedcar.fragments.connectedstatus;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantalio.connectedcar.core.ConnectedCarApplication;

import nl.anwb.android.connectedcar.R;

public class CarStatusDialogFragment extends DialogFragment
{
    @BindView(R.id._layout_1) protected ViewGroup rootLayout;
    @BindView(R.id.carstatus_dismiss) protected View dismiss;
    @BindView(R.id.status_notconnected_textview) protected TextView statusNotConnectedView;
    @BindView(R.id.status_connected_textview) protected TextView statusConnectedView;
    @BindView(R.id.status_onroad_textview) protected TextView statusOnRoadView;
    /**
     * Holds the binding from onViewCreated until onDestroyView; it is null before binding and
     * after release.
     */
    private Unbinder unbinder;


    public CarStatusDialogFragment() {
        // A retained instance is kept across activity recreation rather than rebuilt.
        setRetainInstance(true);
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static CarStatusDialogFragment newInstance() {
        return new CarStatusDialogFragment();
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
        // Inflates with the activity's inflater rather than the one passed in; attachToRoot is
        // false, so the dialog attaches the view itself.
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_carstatus_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Each of the three strings is formatted with the same fixed name as its only argument.
        statusNotConnectedView.setText(getResources().getString(R.string.car_status_not_connected,"Acme Drive"));
        statusConnectedView.setText(getResources().getString(R.string.car_status_connected,"Acme Drive"));
        statusOnRoadView.setText(getResources().getString(R.string.car_status_driving,"Acme Drive"));
        dismiss.setOnClickListener((view1) -> { dismiss(); });
        // Tapping anywhere on the root layout closes the dialog, not only tapping the dismiss
        // view.
        rootLayout.setOnClickListener((view1) -> { dismiss(); });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView do nothing; unbind itself throws
        // if it runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

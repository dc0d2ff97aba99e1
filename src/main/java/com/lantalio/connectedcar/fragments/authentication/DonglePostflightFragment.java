/*
 * Shows the device serial number from the Session and the licence plate from the Vehicle, with two
 * buttons. Proceed reports success to a DongleVerificationListener; reject opens a dialog offering
 * to cancel or dial a support number. newInstance keeps the listener, vehicle and session in
 * fields rather than in arguments, and setRetainInstance carries them across configuration
 * changes. The listener is held weakly, so proceed does nothing once the listener has been
 * collected. Views and the primary colour are filled by DonglePostflightFragment_ViewBinding.
 */
package com.lantalio.connectedcar.fragments.authentication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import nl.anwb.android.connectedcar.R;

public class DonglePostflightFragment extends AbstractRootFragment {

    /**
     * A weak reference, so this fragment does not keep the host listener alive.
     */
    private WeakReference<DongleVerificationListener> listener;
    /**
     * May be null; onViewCreated then shows empty text.
     */
    private Vehicle vehicle;
    private Session session;

    protected AnalyticsTracker analytics;

    @BindView(R.id.dongle_postflight_device_serial_no)
    protected TextView serialNumberView;
    @BindView(R.id.dongle_postflight_vehicle_reg)
    protected TextView vehicleRegView;
    @BindView(R.id.dongle_reject_button)
    protected Button rejectButton;
    @BindView(R.id.dongle_proceed_button)
    protected Button proceedButton;

    /**
     * Used for both dialog buttons so they share the app colour.
     */
    @BindColor(R.color.colorPrimary)
    protected int primaryColor;

    public DonglePostflightFragment() {
        // Keeps the field-only listener, vehicle and session across configuration changes.
        setRetainInstance(true);
    }

    public static DonglePostflightFragment newInstance(final DongleVerificationListener listener,
                                                       final Vehicle vehicle,
                                                       final Session session) {
        DonglePostflightFragment f = new DonglePostflightFragment();
        f.listener = new WeakReference<>(listener);
        f.vehicle = vehicle;
        f.session = session;
        return f;
    }

    @Override
    protected void inject(final AppInjector injector) {
        injector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dongle_postflight, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null session or vehicle passes null to setText, which leaves the view empty instead of
        // throwing.
        serialNumberView.setText(session == null ? null : session.getDeviceSerialNo());
        vehicleRegView.setText(vehicle == null ? null : vehicle.licensePlate);

        proceedButton.setOnClickListener(v -> {
            // Copying the field to a local makes the null check and get() use the same reference.
            final WeakReference<DongleVerificationListener> ref = listener;

            if (ref == null) {
                return;
            }

            final DongleVerificationListener callback = ref.get();

            // get() returns null once the listener has been garbage collected, and the tap is then
            // ignored.
            if (callback == null) {
                return;
            }


            callback.dongleVerificationPassed();
        });

        rejectButton.setOnClickListener(v -> {
            final Activity activity = getActivity();

            new MaterialDialog.Builder(activity)
                    .cancelable(true)
                    .title(R.string.error_dongle_postflight_title)
                    .content(R.string.error_dongle_postflight_body)
                    .negativeColor(primaryColor)
                    .positiveColor(primaryColor)
                    .negativeText(R.string.error_cancel_button)
                    .positiveText(R.string.error_call_us_button)
                    .onNegative((dialog, which) -> {
                        // Cancel only hides the dialog and leaves this screen as it is.
                        dialog.hide();
                    }).onPositive((dialog,which) -> {
                        // ACTION_DIAL opens the dialer with the number filled in but places no
                        // call, so no call permission is needed.
                        final Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+31 200000000"));
                        startActivity(intent);
                    }).show();
        });
    }
}

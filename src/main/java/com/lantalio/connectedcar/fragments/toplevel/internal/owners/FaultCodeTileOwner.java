/*
 * Renders the fault code tile from the coordinator's vehicle, device location and fault list,
 * together with the Settings flag recording whether any faults request ever succeeded. refreshTile
 * checks four outcomes in order: no data yet (empty), a failed update with nothing ever loaded
 * (empty), no faults (good), and one or more faults (bad, with a count title and a category or
 * generic subtitle). All outcomes except the first then set a timestamp caption. categoryLabel
 * turns the category that faultCodeMaps gives for one code into a string. settings and
 * faultCodeMaps must be set before refreshTile reaches the branches that use them.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.GenericDashboardTile;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;
import java.util.List;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Delegate with a code isolated from the rest of the activity life-cycle complexities.
 */
public class FaultCodeTileOwner extends GenericDashboardTileOwner {

    protected Settings settings;
    protected FaultCodeMaps faultCodeMaps;

    @Override
    protected void refreshTile(@NonNull StateCoordinator coordinator, @NonNull GenericDashboardTile tile) {

        // Get resources.
        Resources res = tile.getResources();
        Vehicle vehicle = coordinator.getVehicle();
        Device device = coordinator.getDevice();
        // A missing device is treated the same as a device without a known location.
        Location deviceLocation = device == null ? null : device.lastKnownLocation;

        tile.setActive(true);

        // Handle faults.
        List<Dtc> faults = coordinator.getFaults();

        // Set state, title and subtitle, based on faults.
        if (vehicle == null || (deviceLocation == null && (faults == null || faults.isEmpty()))) {
            // No data yet, so no caption either.
            tile.setState(GenericDashboardTile.State.EMPTY)
                    .setTitle(res.getString(R.string.dash_faults_empty_title))
                    .setSubtitle(res.getString(R.string.dash_faults_good_subtitle));
            // Returns before the caption step, so the caption is left as it was.
            return;
        } else if (coordinator.isFaultsUpdateFailed() && (faults == null || faults.isEmpty()) && !settings.hasFaultsRequestAnySucceeded()) {
            // Faults update failed.
            tile.setState(GenericDashboardTile.State.EMPTY)
                    .setTitle(res.getString(R.string.dash_faults_empty_title))
                    .setSubtitle(res.getString(R.string.dash_faults_good_subtitle));
        } else if (faults == null || faults.isEmpty()) {
            // Reached with a vehicle, a known location and an empty list, when the update did not
            // fail or some earlier faults request succeeded.
            tile.setState(GenericDashboardTile.State.GOOD)
                    .setTitle(res.getString(R.string.dash_faults_good_title))
                    .setSubtitle("");
        } else {
            String subTitle;
            if (faults.size() == 1) {
                // With exactly one fault the subtitle names that code's category; with two or more
                // a fixed text is used.
                subTitle = categoryLabel(res, faults.get(0).code);
            } else {
                subTitle = res.getString(R.string.dash_faults_bad_multiple_subtitle);
            }
            // The count is passed both as the plural quantity and as the format argument, so 3
            // faults selects the plural form for 3 and inserts 3.
            tile.setState(GenericDashboardTile.State.BAD)
                    .setTitle(res.getQuantityString(R.plurals.dash_faults_bad_title, faults.size(), faults.size()))
                    .setSubtitle(subTitle);
        }

        // Generate the caption.
        Date deviceLastUpdate = coordinator.getLastKnownLocationTime();
        // No location time gives an empty caption instead of leaving the previous one.
        if (deviceLastUpdate == null) {
            tile.setCaption("");
        } else {
            // Same conversion as the battery tile: the stored instant is shown in the device's
            // default zone.
            DateTime modifiedTime = new DateTime(deviceLastUpdate, DateTimeZone.UTC).withZone(DateTimeZone.getDefault());
            String formattedDate = AppConstants.dateTimeFormat.print(modifiedTime);
            tile.setCaption(res.getString(R.string.dash_date_caption, formattedDate));
        }
    }

    @Override
    protected void onTileSet(@NonNull GenericDashboardTile tile) {
        // Warning and bad share one drawable, and title and subtitle stay blank until the first
        // refresh.
        tile
                .setEmptyDrawableId(R.drawable.overview_card_fault_empty)
                .setGoodDrawableId(R.drawable.overview_card_fault_nofaults)
                .setWarningDrawableId(R.drawable.overview_card_fault)
                .setBadDrawableId(R.drawable.overview_card_fault)
                .setTitle("")
                .setSubtitle("");
    }

    @Override
    public void onClick(View view) {
        EventBus bus = getEventBus();
        // Without a bus the click is ignored.
        if (bus == null) return;
        bus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.FAULT_CODES));
    }

    /**
     * Any category other than the four listed, including one for an unrecognised code, maps to the
     * unknown label.
     */
    private String categoryLabel(Resources res, String code) {
        switch (faultCodeMaps.getCategory(code)) {
            case ENGINE_GEARBOX:
                return res.getString(R.string.fault_code_engine_gearbox);
            case BRAKING_STEERING:
                return res.getString(R.string.fault_code_braking_steering);
            case INTERIOR_SAFETY:
                return res.getString(R.string.fault_code_interior_safety);
            case VEHICLE_COM_NETWORK:
                return res.getString(R.string.fault_code_vehicle_com_network);
            default:
                return res.getString(R.string.fault_code_unknown);
        }
    }
}

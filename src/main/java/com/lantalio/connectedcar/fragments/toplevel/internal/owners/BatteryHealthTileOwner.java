/*
 * Renders the battery tile from the coordinator's vehicle and the resting voltage of the latest
 * trip. refreshTile maps the vehicle's battery status label to a health value, picks the title, a
 * voltage subtitle and a tile state, then sets a caption from the last known location time.
 * onTileSet assigns one drawable per tile state and a default title, and onClick posts a
 * navigation request when an event bus is available. batteryReadingSource must be set before
 * refreshTile runs with a non-null vehicle, because it is read there without a null check.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.BatteryHealth;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.GenericDashboardTile;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Battery health tile.
 */
public class BatteryHealthTileOwner extends GenericDashboardTileOwner {

    /**
     * Source of the resting voltage; getLatestTrip is called separately for the null checks and
     * for the read.
     */
    protected TripRepository batteryReadingSource;

    @Override
    protected void refreshTile(@NonNull StateCoordinator coordinator, @NonNull GenericDashboardTile tile) {

        // Get resources.
        Resources res = tile.getResources();
        Vehicle vehicle = coordinator.getVehicle();

        // The tile is marked active on every path, including the empty one below.
        tile.setActive(true);

        // Handle null vehicle, return blank tile.
        if (vehicle == null) {
            // This path resets the title and clears the caption.
            tile.setTitle(res.getString(R.string.dash_battery_tile_title));
            // Clears the caption so a timestamp from an earlier refresh does not stay visible next
            // to the empty state.
            tile.setCaption("");
            tile.setSubtitle(res.getString(R.string.dash_battery_tile_empty));
            tile.setState(GenericDashboardTile.State.EMPTY);
            return;
        }

        // Update tile based on battery health.
        String battery;
        // Only GOOD, LOW, BATTERY_NEEDS_CHARGING, BAD and POSSIBLY_FAULTY get their own branch;
        // any other value falls to the default branch.
        BatteryHealth batteryHealthValue = BatteryHealth.fromLabel(vehicle.batteryStatus);
        // A missing trip or a missing voltage gives 0.0, which every branch below treats as no
        // reading and replaces with a fixed bound text.
        Double restingVoltage = (batteryReadingSource.getLatestTrip() != null && batteryReadingSource.getLatestTrip().restingBatteryVoltage != null) ?
                batteryReadingSource.getLatestTrip().restingBatteryVoltage : 0.0;

        GenericDashboardTile.State newState;
        switch (batteryHealthValue) {
            case GOOD:
                // Shows the reading only if it agrees with a good battery: 12.6 is formatted with
                // dutchDecimalFormat plus " V", while 11.9 or the 0.0 placeholder show "> 12.0 V".
                battery = restingVoltage >= 12 ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "> 12.0 V";
                tile.setTitle(res.getString(R.string.tile_battery_health_healthy_title));
                tile.setSubtitle(battery);
                newState = GenericDashboardTile.State.GOOD;
                break;
            case LOW:
            case BATTERY_NEEDS_CHARGING:
                // Shows the reading only when 0 < voltage <= 12: 11.8 is shown as measured, while
                // 0.0 or 12.3 show "< 12.0 V".
                battery = (restingVoltage > 0 && restingVoltage <= 12) ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "< 12.0 V";
                tile.setTitle(res.getString(R.string.tile_battery_health_needs_charging_title));
                tile.setSubtitle(battery);
                newState = GenericDashboardTile.State.WARNING;
                break;
            case BAD:
            case POSSIBLY_FAULTY:
                // Shows the reading only when 0 < voltage <= 11.5: 11.2 is shown as measured,
                // while 11.7 or 0.0 show "< 11.5 V".
                battery = (restingVoltage > 0 && restingVoltage <= 11.5) ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "< 11.5 V";
                tile.setTitle(res.getString(R.string.tile_battery_health_faulty_title));
                tile.setSubtitle(battery);
                newState = GenericDashboardTile.State.BAD;
                break;
            default:
                String templateMessage = res.getString(R.string.dash_battery_tile_empty);

                // When battery health value is not good, bad or warning, put value to default.
                tile.setTitle(res.getString(R.string.dash_battery_tile_title));
                tile.setSubtitle(templateMessage);
                newState = GenericDashboardTile.State.EMPTY;

                break;
        }

        // Applied once after the switch, so each branch only has to choose the state.
        tile.setState(newState);

        // Generate the caption.
        String caption = "";
        Date deviceLastUpdate = coordinator.getLastKnownLocationTime();
        if(deviceLastUpdate != null) {
            // Wraps the stored instant as UTC and shifts it to the device's default zone, so the
            // printed time is local.
            DateTime modifiedTime = new DateTime(deviceLastUpdate, DateTimeZone.UTC).withZone(DateTimeZone.getDefault());
            String formattedDate = AppConstants.dateTimeFormat.print(modifiedTime);
            caption = res.getString(R.string.dash_date_caption, formattedDate);
        }

        // Stays empty when no location time is known.
        tile.setCaption(caption);
    }

    @Override
    protected void onTileSet(@NonNull GenericDashboardTile tile) {

        Resources res = tile.getResources();

        // LOW and BATTERY_NEEDS_CHARGING appear through the warning drawable, BAD and
        // POSSIBLY_FAULTY through the bad one.
        tile
                .setEmptyDrawableId(R.drawable.overview_card_battery_empty)
                .setGoodDrawableId(R.drawable.overview_card_battery_healthy)
                .setWarningDrawableId(R.drawable.overview_card_battery_low)
                .setBadDrawableId(R.drawable.overview_card_battery_fault)
                .setTitle(res.getString(R.string.dash_battery_tile_title));

    }

    @Override
    public void onClick(View view) {
        EventBus bus = getEventBus();
        // Without a bus the click is ignored.
        if (bus == null) return;
        bus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.BATTERY_HEALTH));
    }
}

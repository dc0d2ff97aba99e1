package com.lantalio.connectedcar.data.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps a diagnostic trouble code to the system it belongs to, by the letter it starts with:
 * P (powertrain) is engine and gearbox, C (chassis) braking and steering, B (body) interior and
 * safety, U (network) the vehicle's communication network. "P0301" gives ENGINE_GEARBOX.
 */
public class FaultCodeMaps {

    public enum Category {
        ENGINE_GEARBOX,
        BRAKING_STEERING,
        INTERIOR_SAFETY,
        VEHICLE_COM_NETWORK,
        UNKNOWN
    }

    /**
     * Never null: an empty code or an unknown letter gives UNKNOWN. The letter may be lower case.
     */
    @NonNull
    public Category getCategory(@Nullable String code) {
        if (code == null || code.trim().isEmpty()) {
            return Category.UNKNOWN;
        }

        switch (Character.toUpperCase(code.trim().charAt(0))) {
            case 'P':
                return Category.ENGINE_GEARBOX;
            case 'C':
                return Category.BRAKING_STEERING;
            case 'B':
                return Category.INTERIOR_SAFETY;
            case 'U':
                return Category.VEHICLE_COM_NETWORK;
            default:
                return Category.UNKNOWN;
        }
    }
}

/*
 * Copies a user's server-side preferences into Settings. It sets the default trip label when it is
 * present and recognized, and always writes the start warning as a three-state setting.
 */
package com.lantalio.connectedcar.helpers.ui;

import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.types.TripCategory;

public class UserInformationApplier {
    public static void applyUserInformation(DtoUserInformation info, Settings settings) {

        //  start label
        if (info.defaultTripLabel != null) {
            TripCategory defaultTrip = TripCategory.fromName(info.defaultTripLabel);
            // An unrecognized label name leaves the current default unchanged.
            if (defaultTrip != null) {
                settings.setDefaultTripTag(defaultTrip);
            }
        }

        //  start warning
        Boolean essOptIn = info.warnMe == null ? null : info.warnMe;
        // A null warnMe maps to Unset, true to On and false to Off.
        Settings.StartWarningSetting essSetting =
                essOptIn == null ? Settings.StartWarningSetting.Unset :
                        essOptIn ? Settings.StartWarningSetting.On : Settings.StartWarningSetting.Off;
        settings.setStartWarning(essSetting);
    }
}

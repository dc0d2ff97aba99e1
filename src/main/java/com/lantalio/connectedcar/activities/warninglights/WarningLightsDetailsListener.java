/*
 * Callback through which a view asks its host to show one light's details.
 */
package com.lantalio.connectedcar.activities.warninglights;

import com.lantalio.connectedcar.adapters.WarningLight;

public interface WarningLightsDetailsListener {

    void showDetails(WarningLight warningLight);
}

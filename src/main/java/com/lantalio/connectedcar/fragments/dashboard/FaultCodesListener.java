/*
 * Callbacks that tell a fault-code screen of a loaded device or vehicle, or of a load failure.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

public interface FaultCodesListener
{
    void onDeviceLoaded(Device device);
    void onVehicleLoaded(Vehicle vehicle);
    void onLoadFailed(DataLoadFailureReason reason);
}

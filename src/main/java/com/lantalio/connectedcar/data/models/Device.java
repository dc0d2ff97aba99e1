/*
 * ActiveAndroid model for the devices table. parseDto builds a device from a list entry with a
 * non-empty id and stamps lastUpdatedDate with the parse time. saveWithChildren stores the
 * location and address rows before the device row, whose columns reference them.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoListDevice;

import java.util.Date;

@Table(name = "devices")
public class Device extends Model {

    /**
     * Unique with REPLACE, so saving a device whose id already exists replaces that row.
     */
    @Column(name = "deviceId", unique = true,  onUniqueConflict = Column.ConflictAction.REPLACE)
    @Nullable
    public String deviceId;
    @Column(name = "lastKnownLocation", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Location lastKnownLocation;
    @Column(name = "lastUpdated")
    @Nullable
    public Date lastUpdatedDate;
    @Column(name = "address")
    @Nullable
    public Address address;
    @Column(name = "deviceSerialNumber")
    @Nullable
    public String deviceSerialNumber;
    @Column(name = "deviceModel")
    @Nullable
    public String deviceModel;

    @Nullable
    public static Device parseDto(@Nullable DtoListDevice dto) {
        if (dto == null || dto.id == null || dto.id.isEmpty()) {
            return null;
        }
        final Device device = new Device();
        device.deviceId = dto.id;
        device.lastKnownLocation = Location.parseDto(dto.lastKnownLocation);
        device.lastUpdatedDate = new Date();
        // Null when the DTO address lacks both suburb and area code; saveWithChildren then skips
        // it.
        device.address = Address.parseDto(dto.address);
        device.deviceSerialNumber = dto.deviceSerialNumber;
        device.deviceModel = dto.deviceModel;
        return device;
    }

    public Long saveWithChildren() {
        boolean error = false;
        if (this.lastKnownLocation != null) {
            error = this.lastKnownLocation.save() == -1;
        }
        // the address is saved even when the location failed
        if (this.address != null && this.address.save() == -1) {
            error = true;
        }
        // Returns -1 without saving the device if either child save returned -1; otherwise returns
        // the device's own save result.
        if (error) {
            return -1L;
        } else {
            return this.save();
        }
    }

}

/*
 * Stores the most recently fetched petrol and diesel prices. parseDto copies both prices from the
 * DTO and stamps lastUpdateDate with the device clock at the moment of parsing.
 */
package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoFuelCost;

import java.util.Date;

@Table(name = "fuelCost")
public class FuelCost extends Model implements Cloneable {

    @Column(name = "petrolCost")
    public Double petrolCost;

    @Column(name = "dieselCost")
    public Double dieselCost;

    @Column(name = "lastUpdateDate")
    public Date lastUpdateDate;

    /**
     * The DTO must not be null, because it is dereferenced without a check.
     */
    public static FuelCost parseDto(DtoFuelCost fuelPrice) {
        FuelCost result = new FuelCost();
        result.petrolCost = fuelPrice.petrolCost;
        result.dieselCost = fuelPrice.dieselCost;
        result.lastUpdateDate = new Date();

        return result;
    }
}

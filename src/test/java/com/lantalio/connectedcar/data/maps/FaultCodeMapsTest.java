/*
 * Checks that FaultCodeMaps.getCategory maps a fault code's first letter to a Category and falls
 * back to UNKNOWN.
 */
package com.lantalio.connectedcar.data.maps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FaultCodeMapsTest {
    private final FaultCodeMaps maps = new FaultCodeMaps();

    @Test
    public void categoryFollowsTheSystemLetterOfTheCode() {
        assertEquals(FaultCodeMaps.Category.ENGINE_GEARBOX, maps.getCategory("P0301"));
        // A lower-case letter maps like its capital.
        assertEquals(FaultCodeMaps.Category.BRAKING_STEERING, maps.getCategory("c1234"));
        assertEquals(FaultCodeMaps.Category.INTERIOR_SAFETY, maps.getCategory("B0001"));
        assertEquals(FaultCodeMaps.Category.VEHICLE_COM_NETWORK, maps.getCategory("U0100"));
    }

    @Test
    public void missingOrForeignCodesAreUnknown() {
        assertEquals(FaultCodeMaps.Category.UNKNOWN, maps.getCategory(null));
        // Null, a blank string and a letter outside the four known ones all give UNKNOWN instead
        // of an exception.
        assertEquals(FaultCodeMaps.Category.UNKNOWN, maps.getCategory(" "));
        assertEquals(FaultCodeMaps.Category.UNKNOWN, maps.getCategory("X9999"));
    }
}

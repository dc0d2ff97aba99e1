/*
 * Checks that PolylineUtils.decode frames the points decoded from an encoded polyline with the
 * trip's two ends, and leaves out an end given as (0, 0).
 */
package com.lantalio.connectedcar.core.helpers.maps;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class PolylineUtilsTest {

    @Test
    public void decodesTheRouteBetweenTheTripEnds() {
        List<MapsHelper.CoordinatePair> path = PolylineUtils.decode(
                new MapsHelper.CoordinatePair(38.4, -120.1),
                new MapsHelper.CoordinatePair(43.3, -126.5),
                "_p~iF~ps|U_ulLnnqC_mqNvxq`@");

        // Start first, end last, the string's three points between them; each coordinate is
        // compared within 1e-9.
        double[][] expected = {{38.4, -120.1}, {38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}, {43.3, -126.5}};
        assertEquals(expected.length, path.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], path.get(i).getLatitude(), 1e-9);
            assertEquals(expected[i][1], path.get(i).getLongitude(), 1e-9);
        }
    }

    @Test
    public void leavesOutAnEndWithoutLocation() {
        // Both ends at (0, 0) are dropped, leaving only the one point from the string.
        List<MapsHelper.CoordinatePair> path = PolylineUtils.decode(
                new MapsHelper.CoordinatePair(0, 0), new MapsHelper.CoordinatePair(0, 0), "_p~iF~ps|U");

        assertEquals(1, path.size());
        assertEquals(38.5, path.get(0).getLatitude(), 1e-9);
        assertEquals(-120.2, path.get(0).getLongitude(), 1e-9);
    }
}

/*
 * Bundles a headline DriverStat, its graph series and the period key. isEmpty is true when the
 * headline is missing or lacks any of its five scores.
 */
package com.lantalio.connectedcar.data.models;

import java.util.List;

public class DriverStats {

    public DriverStat mainModel;
    public List<DriverStat> graphModel;
    public String statsPeriod;

    public boolean isEmpty() {
        return (mainModel == null || mainModel.ecoScore == null
                || mainModel.speedScore == null
                || mainModel.idlingScore == null
                || mainModel.decelerationScore == null
                || mainModel.accelerationScore == null);
    }
}

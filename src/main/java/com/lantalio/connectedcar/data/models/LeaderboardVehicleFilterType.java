/*
 * The vehicle filter for leaderboard queries. MODEL carries a model name set through setModel, ALL
 * always reports null, and parse returns null for an ordinal that is out of range.
 */
package com.lantalio.connectedcar.data.models;

public enum LeaderboardVehicleFilterType {

    ALL,
    MODEL;

    public static LeaderboardVehicleFilterType parse(int ordinal) {
        for (LeaderboardVehicleFilterType leaderboardVehicleFilterType : LeaderboardVehicleFilterType.values())
            if (leaderboardVehicleFilterType.ordinal() == ordinal)
                return leaderboardVehicleFilterType;

        return null;
    }

    /**
     * Enum constants are single shared instances, so this field is process-wide, and a setModel
     * call is seen by every user of that constant.
     */
    private String model;

    public String getModel() {
        if (this == ALL)
            return null;

        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}

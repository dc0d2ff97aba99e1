package com.lantalio.connectedcar.data.models;

/**
 * Stored by ordinal in LeaderboardItem and LeaderboardRankItem rows, so new constants may only be
 * appended.
 */
public enum LeaderboardTimeFilterType {
    LAST_24_HOURS,
    LAST_7_DAYS,
    LAST_30_DAYS,
    LAST_90_DAYS,
    ALL_TIME
}

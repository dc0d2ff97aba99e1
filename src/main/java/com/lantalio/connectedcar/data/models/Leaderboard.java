package com.lantalio.connectedcar.data.models;

/**
 * One leaderboard as shown: the top three, the rows around the user (or the whole board when the
 * user is in the top two), the user's own row and the stored rank movements.
 */
public class Leaderboard {
    public LeaderboardItem[] topItems;
    public LeaderboardItem[] leaderboardArray;
    public LeaderboardItem myItem;
    public LeaderboardRankItems rankItems;
}

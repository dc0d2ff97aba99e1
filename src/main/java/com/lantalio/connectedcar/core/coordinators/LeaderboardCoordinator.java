/*
 * Wipes all locally stored leaderboard data: every row of the two leaderboard tables and the
 * leaderboard preferences file. One lazily created shared instance, built with double-checked
 * locking, is reached through getInstance.
 */
package com.lantalio.connectedcar.core.coordinators;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.models.LeaderboardItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItem;

public class LeaderboardCoordinator {
    private static volatile LeaderboardCoordinator instance;

    public static LeaderboardCoordinator getInstance() {
        if (instance == null) {
            synchronized (LeaderboardCoordinator.class) {
                if (instance == null) {
                    instance = new LeaderboardCoordinator();
                }
            }
        }
        return instance;
    }

    /**
     * The deletes run on the calling thread; the preferences are cleared with apply, which writes
     * them asynchronously.
     */
    public void clearLeaderboard() {
        new Delete().from(LeaderboardItem.class).execute();
        new Delete().from(LeaderboardRankItem.class).execute();
        ConnectedCarApplication.getAppContext().getSharedPreferences("leaderboard-subsystem-preferences", Context.MODE_PRIVATE).edit().clear().apply();
    }
}

/*
 * Synchronises badge state with the server on the work executor. getBadges reads the stored badges
 * and uploads the locally modified achieved ones, or only fetches the list when there are none.
 * syncBadges then merges the returned list into the database in one transaction. The callback
 * receives the badges re-read from the coordinator. Connection problems fail with
 * HTTP_CONNECTION_ERROR, and bad responses or merge errors fail with UNKNOWN.
 */
package com.lantalio.connectedcar.data.queries;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeData;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeList;
import com.lantalio.connectedcar.api.models.dto.DtoBadgesAchievedList;
import com.lantalio.connectedcar.api.service.BadgesService;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public class BadgeSyncQuery {

    private final BadgesService badgeService;
    private final WorkExecutor workExecutor;

    public BadgeSyncQuery(ApiServiceFactory apiServiceFactory, WorkExecutor workExecutor) {
        this.workExecutor = workExecutor;
        badgeService = apiServiceFactory.create(BadgesService.class);
    }

    /**
     * Linear search by publicId. Returns null for a null or empty list or an empty id, in which
     * case the caller creates a fresh Badge.
     */
    private Badge findBadgeByPublicId(List<Badge> storedBadges, String badgeId) {
        if (storedBadges == null || storedBadges.isEmpty() || TextUtils.isEmpty(badgeId)) return null;

        for (Badge badge : storedBadges) {
            if (badgeId.equals(badge.publicId)) return badge;
        }
        return null;
    }

    /**
     * Returns the coordinator's badge list read after the transaction closes, not the objects
     * touched here. If any step throws, endTransaction runs without setTransactionSuccessful, so
     * every save made in the loop is rolled back.
     */
    private List<Badge> syncBadges(List<Badge> storedBadges, DtoBadgeList recievedBadges, BadgesCoordinator badgesCoordinator) {
        ActiveAndroid.beginTransaction();
        try {

        for (DtoBadgeData dataItem : recievedBadges.data) {
            Badge badge = findBadgeByPublicId(storedBadges, dataItem.publicBadgeId);
            if (badge == null) {
                badge = new Badge();
            }
            // Make sure the synced remote values are updated locally as acknowledged (no sync needed).
            if (dataItem.achieved.equals(badge.achieved)) {
                badge.localModifications = false;
            }
            // Runs after the comparison above, so that comparison still sees the badge's previous
            // achieved value.
            badge.updateFrom(dataItem);

            // Only badges whose publicId occurs inside this comma-separated string are saved. Any
            // other badge is updated in memory and then dropped.
            if ("READY_TO_GO,ECO_BRONZE,ECO_SILVER,ECO_GOLD,FIRST_JOURNEY,MAKE_IT_MINE".contains(badge.publicId)) {
                badge.save();
            }
        }
        ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return badgesCoordinator.getBadges();
    }

    public ResultToken<List<Badge>, DataLoadFailureReason> getBadges(ResultCallback2<List<Badge>, DataLoadFailureReason> resultCallback2, final BadgesCoordinator badgesCoordinator) {
        return workExecutor.execute(new ResultTask<List<Badge>, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<List<Badge>, DataLoadFailureReason> resultToken) {
                List<Badge> storedBadges = badgesCoordinator.getBadges();
                // Collected before the request so that the upload carries the local changes. A
                // null or empty result picks the plain fetch instead.
                DtoBadgesAchievedList badgesUpdate = badgesCoordinator.buildAchievedList(badgesCoordinator.findLocallyModifiedAchieved());

                Response<DtoBadgeList> response = null;
                try {
                    // Both calls yield a DtoBadgeList, so the reply to an upload is merged exactly
                    // like a plain fetch.
                    response = ((badgesUpdate != null && badgesUpdate.badgesAchieved != null && !badgesUpdate.badgesAchieved.isEmpty()) ? badgeService.uploadBadges(badgesUpdate) : badgeService.getBadges()).execute();
                } catch (IOException | RuntimeException ex) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                if (response == null) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // Any code() other than 200, or a missing body() or data, fails with UNKNOWN. Nothing is
                // saved in that case.
                if (response.code() != 200 || response.body() == null || response.body().data == null) {
                    resultToken.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                List<Badge> syncedBadges;
                try {
                    // Uses the list read before the request, so the server's entries are matched
                    // by publicId against that earlier local state.
                    syncedBadges = syncBadges(storedBadges, response.body(), badgesCoordinator);
                } catch (RuntimeException ex) {
                    resultToken.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                resultToken.succeed(syncedBadges);

            }
        }, resultCallback2);
    }

}

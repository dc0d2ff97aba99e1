/*
 * Stores and reads favourite locations on the work executor. saveLocation writes one
 * FavouriteLocation inside its own transaction. loadLocations reads every stored FavouriteLocation
 * and sorts them into the home, work and other slots of a FavouriteLocations holder, any of which
 * may be null.
 */
package com.lantalio.connectedcar.data.queries;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.WorkTask;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.PlaceCategory;

import java.util.List;

public class FavouriteLocationQuery {

    /**
     * Both methods dispatch their tasks through this executor, so it has to be set before either
     * method is called.
     */
    protected WorkExecutor workExecutor;

    /**
     * Result holder for loadLocations; each field is null when no stored location has that
     * category.
     */
    public static class FavouriteLocations {
        public FavouriteLocation homeLocation;
        public FavouriteLocation workLocation;
        public FavouriteLocation otherLocation;

        public FavouriteLocations(FavouriteLocation home, FavouriteLocation work, FavouriteLocation other) {
            homeLocation = home;
            workLocation = work;
            otherLocation = other;
        }
    }

    public WorkToken saveLocation(final FavouriteLocation location, WorkCallback<DataLoadFailureReason> callback) {
        // A null location fails this token immediately with a null reason, and no task is
        // scheduled.
        final WorkToken<DataLoadFailureReason> token = new WorkToken<>(callback);
        if (location == null) {
            token.fail(null);
            return token;
        }
        workExecutor.execute(new WorkTask() {
            @Override
            public void run(WorkToken token) {
                ActiveAndroid.beginTransaction();
                // A SQLiteException ends the transaction without marking it successful, so the
                // save is rolled back and the task fails with UNKNOWN.
                try {
                    location.save();
                    ActiveAndroid.setTransactionSuccessful();
                } catch (SQLiteException ex) {
                    ActiveAndroid.endTransaction();
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                ActiveAndroid.endTransaction();
                token.succeed();
            }
        }, callback);
        return token;
    }

    public ResultToken<FavouriteLocations, DataLoadFailureReason> loadLocations(ResultCallback2<FavouriteLocations, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<FavouriteLocations, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<FavouriteLocations, DataLoadFailureReason> token) {
                List<FavouriteLocation> favouriteLocationList = new Select().from(FavouriteLocation.class).execute();
                if (favouriteLocationList == null) {
                    // Cancellation is checked before each outcome, so a cancelled task reports
                    // neither failure nor success.
                    if (token.isCancelled()) return;
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                FavouriteLocation home = null;
                FavouriteLocation work = null;
                FavouriteLocation other = null;
                // When two stored rows share a category, the later one in query order wins. Rows
                // of any other category are ignored.
                for (FavouriteLocation location : favouriteLocationList) {
                    if (location.getLocationType() == PlaceCategory.HOME) home = location;
                    else if (location.getLocationType() == PlaceCategory.WORK) work = location;
                    else if (location.getLocationType() == PlaceCategory.OTHER) other = location;
                }
                if (token.isCancelled()) return;
                token.succeed(new FavouriteLocations(home, work, other));
            }
        }, callback);
    }
}

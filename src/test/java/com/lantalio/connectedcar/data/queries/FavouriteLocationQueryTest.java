/*
 * Checks that FavouriteLocationQuery keeps one favourite per PlaceCategory slot, the one saved
 * last. The query comes from FavouriteLocationQueryFactory and gets a WorkExecutor through
 * FavouriteLocationQueryMembersInjector. Three saves run one after another, each waiting for its
 * success callback, and loadLocations then returns what the slots hold.
 */
package com.lantalio.connectedcar.data.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.PlaceCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteLocationQueryTest {

    /**
     * JUnit creates a new test instance for each test method, so the query starts fresh in each.
     */
    private final FavouriteLocationQuery query = FavouriteLocationQueryFactory.create();

    @Test
    public void keepsOneFavouritePerSlotTheLastSavedOne() throws Exception {
        // The executor is given before any save or load is started.
        FavouriteLocationQueryMembersInjector.injectWorkExecutor(query, new WorkExecutor());
        save(PlaceCategory.HOME, "Old home");
        save(PlaceCategory.WORK, "Office");
        // A second HOME save; loading must show it in place of the first.
        save(PlaceCategory.HOME, "New home");

        // One-element array so the anonymous callback can hand its result back to the test.
        FavouriteLocationQuery.FavouriteLocations[] loaded = new FavouriteLocationQuery.FavouriteLocations[1];
        query.loadLocations(new ResultCallback2<FavouriteLocationQuery.FavouriteLocations, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(FavouriteLocationQuery.FavouriteLocations locations, ResultToken token) {
                loaded[0] = locations;
            }

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
            }
        });
        TestApp.idleUntil(() -> loaded[0] != null);
        assertEquals("New home", loaded[0].homeLocation.placeName);
        assertEquals("Office", loaded[0].workLocation.placeName);
        // Nothing was saved in any other slot, so that field stays null.
        assertNull(loaded[0].otherLocation);
    }

    /**
     * Sets the slot through its code and returns only once the success callback has run, so the
     * three saves reach the query in the order written.
     */
    private void save(PlaceCategory slot, String name) throws InterruptedException {
        FavouriteLocation location = new FavouriteLocation();
        location.placeName = name;
        location.type = slot.code;
        boolean[] saved = new boolean[1];
        query.saveLocation(location, new WorkCallback<DataLoadFailureReason>() {
            @Override
            public void handleSuccess(WorkToken<DataLoadFailureReason> token) {
                saved[0] = true;
            }

            @Override
            public void handleFailure(DataLoadFailureReason reason, WorkToken<DataLoadFailureReason> token) {
            }
        });
        TestApp.idleUntil(() -> saved[0]);
    }
}

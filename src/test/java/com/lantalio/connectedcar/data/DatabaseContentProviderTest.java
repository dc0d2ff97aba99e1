/*
 * Runs ActiveAndroid on the Configuration that DatabaseContentProvider builds and checks two paths
 * through the database. TripRepository reads back the latest trip with its saved children, and
 * DatabaseMigrator rebuilds a database that has no Meta row. openDatabase initialises
 * ActiveAndroid before each test, so every save and Select below goes through that configuration.
 */
package com.lantalio.connectedcar.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.data.migration.DatabaseMigrator;
import com.lantalio.connectedcar.data.models.Address;
import com.lantalio.connectedcar.data.models.Meta;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.network.QueryBuilder;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContentProviderTest {
    private Context context;
    private Configuration configuration;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        configuration = DatabaseContentProvider.buildConfiguration(context);
        // Must run before any model is saved or queried; the Configuration is kept in a field
        // because the migration test passes it on to DatabaseMigrator.
        ActiveAndroid.initialize(configuration, false);
    }

    /**
     * The trip ends ten minutes (600000 ms) after it starts; saveWithChildren stores the score and
     * start address that the first test reads back.
     */
    private static void saveTrip(String tripId, long start, int ecoScore) {
        Trip trip = new Trip();
        trip.tripId = tripId;
        trip.startTimestamp = new Date(start);
        trip.endTimestamp = new Date(start + 600000L);
        trip.score = new Score();
        trip.score.totalEcoScore = ecoScore;
        trip.startAddress = new Address();
        trip.startAddress.suburb = "Utrecht";
        trip.saveWithChildren();
    }

    @Test
    public void latestTripComesBackWithItsChildrenAndReplacesItsOlderCopy() {
        saveTrip("old", 1000L, 80);
        saveTrip("new", 5000L, 90);
        // A second save under the same tripId with score 95; the assertions expect it to replace
        // the first copy rather than add a row.
        saveTrip("new", 5000L, 95);

        // Only a QueryBuilder is passed; getLatestTrip is expected to read the database without
        // the other collaborators.
        Trip latest = new TripRepository(null, new QueryBuilder(), null, null, null, null).getLatestTrip();

        assertEquals("new", latest.tripId);
        assertEquals(new Date(5000L), latest.startTimestamp);
        assertEquals(Integer.valueOf(95), latest.score.totalEcoScore);
        assertEquals("Utrecht", latest.startAddress.suburb);
        // One row for the old trip and one for the new.
        assertEquals(2, new Select().from(Trip.class).count());
    }

    @Test
    public void migrationRebuildsTheDatabaseAndKeepsTheNewestSession() {
        // A database from before the schema stamp has no meta row.
        new Delete().from(Meta.class).execute();
        // Saved in this order, so newer is the later row; after migration it must be the only one
        // left.
        Session older = new Session();
        older.accessToken = "old";
        older.save();
        Session newer = new Session();
        newer.accessToken = "new";
        newer.vehicleId = "v1";
        newer.save();

        new DatabaseMigrator().migrate(context, configuration, false, true);

        Session current = Session.getCurrentSession();
        assertEquals("new", current.accessToken);
        assertEquals("v1", current.vehicleId);
        assertEquals(1, new Select().from(Session.class).count());
        // The rebuilt database carries the schema version stamp in a fresh Meta row.
        assertEquals(Integer.valueOf(37), Meta.queryDBMetadata().schemaVersion);
    }
}

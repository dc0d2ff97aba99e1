/*
 * Turns the file name, the schema version and two class lists into one ActiveAndroid Configuration
 * through its builder. Nothing is stored in this class, and no state is shared between calls. The
 * constants tie it to DatabaseMigrator: the name must match the file that class deletes, and the
 * version must match the one it writes to the Meta row. Adding a stored model or a new kind of
 * list column means changing the lists here.
 */
package com.lantalio.connectedcar.data;

import android.content.Context;

import com.activeandroid.Configuration;
import com.lantalio.connectedcar.data.models.Address;
import com.lantalio.connectedcar.data.models.Badge;
import com.lantalio.connectedcar.data.models.Coordinate;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.DriverStat;
import com.lantalio.connectedcar.data.models.DriverSummary;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.data.models.FuelCost;
import com.lantalio.connectedcar.data.models.LeaderboardItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItem;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Meta;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.TripEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.models.serializers.FitmentGuideStepListSerializer;
import com.lantalio.connectedcar.data.models.serializers.StringListSerializer;

/**
 * Describes the app's database: the file DatabaseMigrator deletes, the schema version it stamps,
 * every stored model and the serializers of the list columns.
 */
public class DatabaseContentProvider {

    /**
     * Every table lives in this file, so DatabaseMigrator must delete the same name.
     */
    private static final String DATABASE_NAME = "connectedcar.sqlite";

    /**
     * The same schema version that DatabaseMigrator stores in the Meta row.
     */
    private static final int DATABASE_VERSION = 37;

    /**
     * Each call builds and returns a new Configuration; the context is handed to the builder. A
     * model class missing from the list below is not registered as a table in this configuration,
     * even if it is declared elsewhere.
     */
    public static Configuration buildConfiguration(Context context) {
        // Twenty model classes are registered, Meta among them, so the version row is stored in
        // the same file as the data. The two type serializers convert the list fields of the
        // models to and from a storable column value.
        return new Configuration.Builder(context)
                .setDatabaseName(DATABASE_NAME)
                .setDatabaseVersion(DATABASE_VERSION)
                .addModelClasses(Address.class, Badge.class, Coordinate.class, Device.class,
                        DriverStat.class, DriverSummary.class, Dtc.class, FavouriteLocation.class,
                        FitmentGuide.class, FuelCost.class, LeaderboardItem.class,
                        LeaderboardRankItem.class, Location.class, Meta.class, Score.class,
                        ScoreSummary.class, Session.class, Trip.class, TripEvent.class, Vehicle.class)
                .addTypeSerializers(StringListSerializer.class, FitmentGuideStepListSerializer.class)
                .create();
    }
}

package com.lantalio.connectedcar.data.migration;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.lantalio.connectedcar.data.models.Meta;
import com.lantalio.connectedcar.data.models.Session;

/**
 * Rebuilds the local database from scratch and stamps it with schema version 37. Only when
 * ActiveAndroid initialized and the stored schema is already 37 is the data kept. The upgrade path
 * always deletes the database and does not carry the session over.
 */
public class DatabaseMigrator {

    public void migrate(Context context, Configuration configuration, boolean upgrade, boolean activeAndroidInitialized) {
        if (activeAndroidInitialized) {
            // Check the stored metadata first
            final Meta meta = Meta.queryDBMetadata();
            // The null check comes first because comparing a null Integer with 37 would throw on
            // unboxing.
            if (meta != null && meta.schemaVersion != null && meta.schemaVersion == 37) {
                // the schema is already current, nothing to do
                return;
            }
        }

        Session session = null;

        // Keep the current session (if readable) before the old database is dropped
        if (activeAndroidInitialized) {
            try {
                // The session must be read before the file is deleted, since it lives in the same
                // database.
                session = Session.getCurrentSession();
            } catch (SQLiteException e) {
                // no readable session, continue without one
            }
            // Releases ActiveAndroid's hold on the database before its file is removed.
            ActiveAndroid.dispose();
        }

        context.deleteDatabase("connectedcar.sqlite");

        ActiveAndroid.initialize(configuration, upgrade);

        // save the new metadata
        Meta meta = new Meta();
        // This must match the value checked above, or every new-device run wipes the database
        // again.
        meta.schemaVersion = 37;
        meta.update();

        if (session != null) {
            // copy the previous session into the new database
            Session newSession = new Session();
            // The fields are copied into a fresh model instead of saving the object read from the
            // old database.
            newSession.accessToken = session.accessToken;
            newSession.refreshToken = session.refreshToken;
            newSession.hasConfirmedDetails = session.hasConfirmedDetails;
            newSession.deviceId = session.deviceId;
            newSession.deviceSerialNo = session.deviceSerialNo;
            newSession.expires = session.expires;
            newSession.driverId = session.driverId;
            newSession.vehicleId = session.vehicleId;
            try {
                // A failed write is ignored, which leaves the user with no stored session.
                newSession.save();
            } catch (SQLiteException e) {
                // the session is not restored if it cannot be written
            }
        }
    }
}

// A small replacement for the unserved ActiveAndroid library, written for this app: opens the
// SQLite database that a Configuration names, creates the missing tables of its model classes and
// hands out the database and its transactions.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper openHelper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database, creating the missing tables. A database opened before is closed first.
     * Throws SQLiteException when the file cannot be opened.
     */
    public static synchronized void initialize(final Configuration configuration, boolean loggingEnabled) {
        dispose();
        Cache.registerTypeSerializers(configuration);
        SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName,
                null, configuration.databaseVersion) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            /**
             * Runs on every open, so a model class added to the configuration gets its table
             * whatever the stored version.
             */
            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<? extends Model> modelClass : configuration.modelClasses) {
                    db.execSQL(Cache.getTableInfo(modelClass).createTableSql());
                }
            }
        };
        helper.getWritableDatabase();
        openHelper = helper;
    }

    /**
     * Closes the database; initialize opens it again.
     */
    public static synchronized void dispose() {
        Cache.clearEntities();
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not run");
        }
        return openHelper.getWritableDatabase();
    }

    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}

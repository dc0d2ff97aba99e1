/*
 * Keeps the database schema version in a single row identified by a fixed metaId. queryDBMetadata
 * reads that row and returns null when it is absent or the query fails. update stamps the fixed id
 * onto this instance and saves it.
 */
package com.lantalio.connectedcar.data.models;

import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "meta")
public class Meta extends Model {

    private static final int META_ROW_ID = 1001;

    @Column(name = "metaId", onUniqueConflict = Column.ConflictAction.REPLACE)
    @Nullable
    public Integer id;

    @Column(name = "version")
    @Nullable
    public Integer schemaVersion;

    @Nullable
    public static Meta queryDBMetadata() {
        try {
            return new Select()
                    .from(Meta.class)
                    .where("metaId = ?", META_ROW_ID)
                    .executeSingle();
        }
        catch(SQLiteException ignore) {
            // A failing query, for example one against a table that does not exist, is reported as
            // null, the same as a missing row.
            return null;
        }
    }

    public void update() {
        // The fixed id must be set before saving, or queryDBMetadata will not find this row.
        this.id = META_ROW_ID;
        this.save();
    }
}
